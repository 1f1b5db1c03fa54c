package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdMob SDK's interstitial: no ads are served, so it never loads. */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Posts a no-fill error to the listener set at delivery time. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}

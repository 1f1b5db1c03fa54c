package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network banner: no ads are served. A load answers with a
 * no-fill error to the listener held at delivery time, and the empty view takes no room.
 */
public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public static class LoadConfig {
    }

    /** The listener is kept on the ad itself, so it applies even when set after loadAd. */
    public class LoadConfigBuilder {

        public LoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }
}

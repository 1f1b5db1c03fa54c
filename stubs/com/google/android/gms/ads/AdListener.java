package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad listener: every callback is empty for callers to override. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClosed() {}

    public void onAdLoaded() {}

    public void x() {}
}

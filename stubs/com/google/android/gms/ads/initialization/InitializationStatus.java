package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK's initialization status; it holds nothing, as no ads are served. */
public class InitializationStatus {
}

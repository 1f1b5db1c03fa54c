package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad type; no ads are served. */
public interface Ad {
}

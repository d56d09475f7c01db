package com.facebook.ads;

/**
 * Audience Network stand-in: an ad's listener (error, loaded, clicked).
 */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}

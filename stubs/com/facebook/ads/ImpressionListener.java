package com.facebook.ads;

/**
 * Audience Network stand-in: an ad's impression listener.
 */
public interface ImpressionListener {

    void onLoggingImpression(Ad ad);
}

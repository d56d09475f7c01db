package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt), under the obfuscated names
 * the app uses: an ad.
 */
public interface a_2 {
}

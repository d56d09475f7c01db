package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt), under the SDK's own names: an
 * ad.
 */
public interface Ad {
}

package com.facebook.ads;

/**
 * Audience Network stand-in: an ad's impression listener.
 */
public interface l {

    void c(a_2 ad);
}

package com.facebook.ads;

/**
 * Audience Network stand-in: an ad's listener (error, loaded, clicked).
 */
public interface i {

    void a(a_2 ad, h error);

    void a(a_2 ad);

    void b(a_2 ad);
}

package com.facebook.ads;

/**
 * Audience Network stand-in: why an ad did not load.
 */
public class h {

    private final String message;

    public h(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

package com.facebook.ads;

/**
 * Audience Network stand-in: why an ad did not load.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

/*
 * Callback for an ad that has finished loading.
 */
package com.beldezo.ios.helpers.ads;

public interface AdLoadedListener {

    void onAdLoaded();
}

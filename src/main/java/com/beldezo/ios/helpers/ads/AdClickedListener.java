/*
 * Callback for the moment an ad is clicked.
 */
package com.beldezo.ios.helpers.ads;

public interface AdClickedListener {

    void onAdClicked();
}

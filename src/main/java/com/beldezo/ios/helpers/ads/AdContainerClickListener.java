/*
 * Forwards a click on any view to the stored container through performClick, so the container's
 * own listener handles it.
 */
package com.beldezo.ios.helpers.ads;

import android.view.View;

/**
 * A click on the AdChoices view counts as a click on the ad's container.
 */
public class AdContainerClickListener implements View.OnClickListener {

    private final View container;

    public AdContainerClickListener(View container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.performClick();
    }
}

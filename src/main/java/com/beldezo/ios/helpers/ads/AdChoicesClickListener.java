/*
 * Forwards a click on any view to the stored AdChoices view by calling performClick, so that
 * view's own listener handles it.
 */
package com.beldezo.ios.helpers.ads;

import android.view.View;

/**
 * A click on the AdChoices frame goes on to the AdChoices view inside it.
 */
public class AdChoicesClickListener implements View.OnClickListener {

    private final View adChoicesView;

    public AdChoicesClickListener(View container, View adChoicesView) {
        this.adChoicesView = adChoicesView;
    }

    @Override
    public void onClick(View v) {
        adChoicesView.performClick();
    }
}

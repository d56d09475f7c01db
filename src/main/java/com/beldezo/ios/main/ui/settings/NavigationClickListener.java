/*
 * Click listener that finishes the activity it was given, whichever view was clicked; it keeps
 * that activity for as long as the listener lives.
 */
package com.beldezo.ios.main.ui.settings;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

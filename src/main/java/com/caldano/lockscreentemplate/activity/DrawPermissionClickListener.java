/*
 * Click listener that starts the system's draw-over-other-apps settings for this app's package. It
 * holds the activity it was given and uses it for the package name.
 */
package com.caldano.lockscreentemplate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system screen that lets this app draw over other apps.
 */
public class DrawPermissionClickListener implements View.OnClickListener {

    private final Activity activity;

    public DrawPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The package: URI points the settings screen at this app's entry instead of the full
        // list.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}

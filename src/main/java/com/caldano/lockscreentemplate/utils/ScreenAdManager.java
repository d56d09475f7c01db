/*
 * Holds one shared instance whose onScreenOff opens AdActivity, unless the remove-ads flag in the
 * default preferences is true.
 */
package com.caldano.lockscreentemplate.utils;

import android.content.Context;
import android.content.Intent;

import com.beldezo.ios.helpers.ads.AdActivity;
import com.beldezo.ios.main.util.PreferenceHelper;

/**
 * Shows the ad screen when the screen turns off, unless ads were removed.
 */
public class ScreenAdManager {

    private static final ScreenAdManager instance = new ScreenAdManager();

    public static ScreenAdManager getInstance() {
        return instance;
    }

    public void onScreenOff(Context context) {
        // The flag is read through PreferenceHelper, so a key that was never written counts as
        // false and the ad still shows.
        if (PreferenceHelper.getBoolean(context, "com.beldezo.ios.preferences.remove.ads")) {
            return;
        }
        // NEW_TASK is required because the context may not be an activity, for example when this
        // is called from a receiver.
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

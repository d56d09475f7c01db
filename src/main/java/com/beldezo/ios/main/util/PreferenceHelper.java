/*
 * Stores and reads booleans in the default shared preferences, a file separate from the
 * lock_preferences file that LockPreferences uses.
 */
package com.beldezo.ios.main.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default preferences.
 */
public class PreferenceHelper {

    public static void putBoolean(Context context, boolean value, String key) {
        // apply writes in the background, while getBoolean sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}

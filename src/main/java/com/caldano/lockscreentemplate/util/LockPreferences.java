/*
 * Keeps every lock setting in the private lock_preferences file, each under its own key. Values
 * are read with a default when absent and written with apply. Selected apps form one string set
 * that is read, copied, changed and written back, so add and remove always work on
 * getSelectedApps' copy. The security type is stored by enum name, and the notification style as
 * an int chosen by the caller.
 */
package com.caldano.lockscreentemplate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldano.lockscreentemplate.domain.security.SecuritySettings;
import com.caldano.lockscreentemplate.domain.security.SecurityType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static access to the lock template's stored settings.
 */
public class LockPreferences {

    private static final String PREFERENCES = "lock_preferences";
    private static final String SELECTED_APPS = "selected_apps";
    private static final String SHOW_TUTORIAL = "show_tutorial";
    private static final String LOCK_ENABLED = "lock_enabled";
    private static final String SECURITY_TYPE = "security_type";
    private static final String KEEP_SCREEN_ON = "keep_screen_on";
    private static final String TIME_FORMAT_24H = "time_format_24h";
    private static final String VIBRATION = "vibration";
    private static final String NOTIFICATION_STYLE = "notification_style";
    private static final String UNLOCK_TEXT = "unlock_text";

    /**
     * Called anew each time; Android caches preferences by name, so every call shares one object.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored set itself must not be changed, so callers get a copy.
     */
    public static Set<String> getSelectedApps(Context context) {
        return new HashSet<>(get(context).getStringSet(SELECTED_APPS, Collections.<String>emptySet()));
    }

    public static void addSelectedApp(Context context, String packageName) {
        // The single-item forms wrap the package in a one-element set and reuse the bulk methods.
        addSelectedApps(context, Collections.singleton(packageName));
    }

    public static void removeSelectedApp(Context context, String packageName) {
        removeSelectedApps(context, Collections.singleton(packageName));
    }

    public static void addSelectedApps(Context context, Collection<String> packageNames) {
        Set<String> apps = getSelectedApps(context);
        // Being a set, adding a package that is already selected leaves it unchanged; the write
        // still happens.
        apps.addAll(packageNames);
        get(context).edit().putStringSet(SELECTED_APPS, apps).apply();
    }

    public static void removeSelectedApps(Context context, Collection<String> packageNames) {
        Set<String> apps = getSelectedApps(context);
        // Removing a package that was never selected leaves the set unchanged.
        apps.removeAll(packageNames);
        get(context).edit().putStringSet(SELECTED_APPS, apps).apply();
    }

    /**
     * True until the tutorial has been shown to its end.
     */
    public static boolean isFirstRun(Context context) {
        // Defaults to true, so a fresh install shows the tutorial.
        return get(context).getBoolean(SHOW_TUTORIAL, true);
    }

    public static boolean isFirstLaunch(Context context) {
        // Reads the same flag as isFirstRun.
        return isFirstRun(context);
    }

    public static void setShowTutorial(Context context, boolean show) {
        get(context).edit().putBoolean(SHOW_TUTORIAL, show).apply();
    }

    public static boolean isLockEnabled(Context context) {
        // The lock is off until it is first enabled.
        return get(context).getBoolean(LOCK_ENABLED, false);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(LOCK_ENABLED, enabled).apply();
    }

    /**
     * Never null: before anything is saved the type is unset.
     */
    public static SecuritySettings getSecuritySettings(Context context) {
        SecuritySettings settings = new SecuritySettings();
        String type = get(context).getString(SECURITY_TYPE, null);
        if (type != null) {
            // valueOf throws if the stored name no longer matches a SecurityType constant.
            settings.setSecurityType(SecurityType.valueOf(type));
        }
        return settings;
    }

    public static void saveSecuritySettings(Context context, SecuritySettings settings) {
        get(context).edit().putString(SECURITY_TYPE, settings.getSecurityType().name()).apply();
    }

    public static boolean isKeepScreenOn(Context context) {
        // Like the other boolean flags here, this defaults to false when unset.
        return get(context).getBoolean(KEEP_SCREEN_ON, false);
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        get(context).edit().putBoolean(KEEP_SCREEN_ON, keepScreenOn).apply();
    }

    public static boolean is24HourFormat(Context context) {
        return get(context).getBoolean(TIME_FORMAT_24H, false);
    }

    public static void set24HourFormat(Context context, boolean is24Hour) {
        get(context).edit().putBoolean(TIME_FORMAT_24H, is24Hour).apply();
    }

    public static boolean isVibrationEnabled(Context context) {
        return get(context).getBoolean(VIBRATION, false);
    }

    public static void setVibrationEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(VIBRATION, enabled).apply();
    }

    public static int getNotificationStyle(Context context, int defaultStyle) {
        // The caller supplies the default; NotificationSettingsActivity passes 0, the first style.
        return get(context).getInt(NOTIFICATION_STYLE, defaultStyle);
    }

    public static void setNotificationStyle(Context context, int style) {
        get(context).edit().putInt(NOTIFICATION_STYLE, style).apply();
    }

    public static void setUnlockText(Context context, String text) {
        get(context).edit().putString(UNLOCK_TEXT, text).apply();
    }
}

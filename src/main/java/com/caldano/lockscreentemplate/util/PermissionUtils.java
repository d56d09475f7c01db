/*
 * Overlay and write-settings checks gated by API level: below M both return true without calling
 * Settings, because those Settings methods exist only from M on.
 */
package com.caldano.lockscreentemplate.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Both permissions are granted at install time before Marshmallow.
 */
public class PermissionUtils {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}

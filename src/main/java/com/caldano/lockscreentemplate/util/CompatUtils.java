/*
 * Answers API-level questions in one place.
 */
package com.caldano.lockscreentemplate.util;

import android.os.Build;

public class CompatUtils {

    /**
     * Notification listeners came with Jelly Bean MR2 (API 18).
     */
    public static boolean supportsNotificationListener() {
        // True from API 18 upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}

/*
 * Static helpers: a short toast message, and a check of the system keyguard.
 */
package com.beldezo.ios.main.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.widget.Toast;

public class AppUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the device itself is locked with a PIN, pattern or password.
     */
    public static boolean isDeviceSecure(Context context) {
        // Reflects the system lock set in the device settings, not any PIN kept by this app.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }
}

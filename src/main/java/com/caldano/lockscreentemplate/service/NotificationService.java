/*
 * Reports whether the user has granted notification access to one of this app's listener classes,
 * by reading the secure setting that lists enabled listeners. The one-argument form checks this
 * class itself.
 */
package com.caldano.lockscreentemplate.service;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

/**
 * The notification listener the user enables in the system settings.
 */
public class NotificationService extends NotificationListenerService {

    public static boolean isEnabled(Context context) {
        return isEnabled(context, NotificationService.class);
    }

    /**
     * Whether the user has enabled the given listener of this app.
     */
    public static boolean isEnabled(Context context, Class<? extends NotificationListenerService> listener) {
        // The setting holds flattened component names separated by colons.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A plain substring test on that list; a null setting counts as not enabled.
        return enabled != null && enabled.contains(new ComponentName(context, listener).flattenToString());
    }
}

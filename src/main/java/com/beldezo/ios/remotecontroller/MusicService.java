/*
 * A second notification listener. isEnabled checks the system's enabled list for this class
 * instead of NotificationService, so each listener needs its own grant by the user.
 */
package com.beldezo.ios.remotecontroller;

import android.content.Context;
import android.service.notification.NotificationListenerService;

import com.caldano.lockscreentemplate.service.NotificationService;

/**
 * The notification listener that gives the lock screen control of the playing media.
 */
public class MusicService extends NotificationListenerService {

    public static boolean isEnabled(Context context) {
        return NotificationService.isEnabled(context, MusicService.class);
    }
}

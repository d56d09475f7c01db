package com.caldano.lockscreentemplate.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.caldano.lockscreentemplate.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks that NotificationService.isEnabled follows the secure setting that lists the user's
 * chosen notification listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationAccessFollowsTheUsersListenerChoice() {
        // The check below only counts on devices where notification listeners are supported.
        assertTrue(CompatUtils.supportsNotificationListener());
        assertFalse(NotificationService.isEnabled(context));
        // The setting is a colon-separated list of package/class components. The service's entry
        // pairs the app's package with the library's class, and an unrelated first entry shows
        // that a match need not come first.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                "other/.Listener:com.moon.iphone.lockscreen/com.caldano.lockscreentemplate.service.NotificationService");
        assertTrue(NotificationService.isEnabled(context));
    }
}

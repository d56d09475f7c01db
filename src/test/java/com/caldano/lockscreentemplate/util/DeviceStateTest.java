package com.caldano.lockscreentemplate.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import com.caldano.lockscreentemplate.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationAccessFollowsTheUsersListenerChoice() {
        assertTrue(CompatUtils.supportsNotificationListener());
        assertFalse(NotificationService.isEnabled(context));
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                "other/.Listener:com.moon.iphone.lockscreen/com.caldano.lockscreentemplate.service.NotificationService");
        assertTrue(NotificationService.isEnabled(context));
    }

    @Test
    public void permissionsFollowTheSystemSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionUtils.canDrawOverlays(context));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtils.canDrawOverlays(context));

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Shadows.shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(PermissionUtils.canWriteSettings(context));
        Shadows.shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtils.canWriteSettings(context));
    }
}

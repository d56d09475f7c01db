package com.caldano.lockscreentemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.caldano.lockscreentemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that NoDrawOverlayPermission hides the status bar and that its button opens the system
 * overlay-permission screen for the app's package.
 */
@RunWith(RobolectricTestRunner.class)
public class NoDrawOverlayPermissionTest {

    @Test
    public void hidesTheStatusBarAndItsButtonOpensTheOverlayPermissionScreen() {
        NoDrawOverlayPermission activity = Robolectric.setupActivity(NoDrawOverlayPermission.class);
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // SYSTEM_UI_FLAG_FULLSCREEN on the decor view is the flag that hides the status bar.
        assertTrue((ui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        activity.findViewById(R.id.draw_permission_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The data names the app's package, com.moon.iphone.lockscreen, not this library's
        // package, so the settings screen opens for the installed app.
        assertEquals("package:com.moon.iphone.lockscreen", intent.getDataString());
    }
}

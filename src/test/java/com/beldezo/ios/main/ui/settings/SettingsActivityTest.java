/*
 * Runs SettingsActivity through its lifecycle. It checks that the switches and status texts mirror
 * LockPreferences and the system notification-listener setting and refresh when the screen comes
 * back to the front. It also checks that each row starts the expected service, dialog or screen.
 */
package com.beldezo.ios.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.service.LockScreenService;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Built and set up in a field initializer, so each test gets its own activity already resumed;
     * the controller is kept to drive pause and resume later.
     */
    private final ActivityController<SettingsActivity> controller =
            Robolectric.buildActivity(SettingsActivity.class).setup();
    private final Activity activity = controller.get();

    private boolean checked(int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheStoredStateEachTimeItComesToTheFront() {
        // Defaults of a fresh install: vibration off, security on, notification access not
        // granted.
        assertFalse(checked(R.id.switch_vibration));
        assertTrue(checked(R.id.switch_security));
        assertEquals("Disabled", ((TextView) activity.findViewById(R.id.text_notification_status)).getText().toString());

        LockPreferences.setVibrationEnabled(activity, true);
        LockPreferences.setLockEnabled(activity, true);
        // The preferences were changed behind the activity's back, so the switches can only follow
        // through a refresh on resume.
        controller.pause().resume();
        assertTrue(checked(R.id.switch_vibration));
        assertTrue(checked(R.id.switch_enable_pin));
    }

    @Test
    public void itsRowsWork() {
        // Turning the PIN on must both store it and start LockScreenService.
        activity.findViewById(R.id.switch_enable_pin).performClick();
        assertTrue(LockPreferences.isLockEnabled(activity));
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.arrow_vibrate).performClick();
        assertTrue(checked(R.id.switch_vibration));

        activity.findViewById(R.id.linear_keep_on).performClick();
        assertEquals("Time format", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        activity.findViewById(R.id.linear_unlock_text).performClick();
        assertEquals("Change unlock text", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, clickAndGetStarted(R.id.text_music_control_status).getAction());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, clickAndGetStarted(R.id.text_notification_status).getAction());
        // Before listener access is granted, both status rows send the user to the system's
        // listener settings. Granting it to the NotificationService component makes the
        // notification row open NotificationSettingsActivity instead.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                "com.moon.iphone.lockscreen/com.caldano.lockscreentemplate.service.NotificationService");
        assertEquals(NotificationSettingsActivity.class.getName(),
                clickAndGetStarted(R.id.text_notification_status).getComponent().getClassName());

        // Security is on by default, so one click turns it off, which must also hide the weather
        // temperature row.
        activity.findViewById(R.id.switch_security).performClick();
        assertFalse(checked(R.id.switch_security));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_weather_temperature).getVisibility());
    }
}

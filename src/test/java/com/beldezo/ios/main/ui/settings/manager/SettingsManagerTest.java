/*
 * Tests the SettingsManager singleton against Robolectric's application: toggling the PIN lock
 * together with its service, disabling the PIN and its analytics log, filling given views from
 * stored state, mapping notification styles to layouts, and answers taken from toasts and the
 * keyguard.
 */
package com.beldezo.ios.main.ui.settings.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldezo.ios.main.ui.settings.NotificationStyle;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.caldano.lockscreentemplate.service.LockScreenService;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;
import com.rm.rmswitch.RMSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    private Application app;
    private SettingsManager settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = SettingsManager.getInstance();
    }

    @Test
    public void togglePinLockTurnsTheLockOnAndOff() {
        // togglePinLock returns the new state. The first call turns the lock on and starts
        // LockScreenService, and the second turns it off and stops it, both through the
        // application context.
        assertTrue(settings.togglePinLock());
        assertTrue(LockPreferences.isLockEnabled(app));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertFalse(settings.togglePinLock());
        assertFalse(LockPreferences.isLockEnabled(app));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void disablePinOnAFreshInstallLeavesSecurityUnconfiguredAndLogsIt() {
        // Security starts configured on a fresh install. disablePin turns it off and must leave a
        // log line containing "SETTINGS DISABLE PIN" under the Analytics tag.
        assertTrue(settings.isSecurityConfigured());
        settings.disablePin();
        assertFalse(settings.isSecurityConfigured());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // |= keeps logged true once any entry matches, whatever follows.
            logged |= item.msg.contains("SETTINGS DISABLE PIN");
        }
        assertTrue(logged);
    }

    @Test
    public void viewsShowTheStoredState() {
        // Views are built in code with the application context, so only SettingsManager's own
        // methods set their state.
        RMSwitch pin = new RMSwitch(app, null), security = new RMSwitch(app, null), vibration = new RMSwitch(app, null);
        TextViewWithFont notification = new TextViewWithFont(app), music = new TextViewWithFont(app);
        LinearLayout keepOn = new LinearLayout(app), sound = new LinearLayout(app), weather = new LinearLayout(app);
        // Listener access is granted to MusicService only, so the music row reads "Enabled" while
        // the notification row stays "Disabled".
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.moon.iphone.lockscreen/com.beldezo.ios.remotecontroller.MusicService");
        // Vibration starts off, so one toggle makes it checked below.
        settings.toggleVibration();

        settings.refreshSettingsViews(pin, notification, security, music, vibration, new ImageView(app));
        settings.setPinOptionsVisible(keepOn, sound, weather);
        assertFalse(pin.isChecked());
        assertEquals("Disabled", notification.getText().toString());
        assertTrue(security.isChecked());
        assertEquals("Enabled", music.getText().toString());
        assertTrue(vibration.isChecked());
        assertEquals(View.VISIBLE, sound.getVisibility());

        // After disablePin, security is unchecked and the keep-on, sound and weather rows all
        // hide; the first pass only checks that sound is visible.
        settings.disablePin();
        settings.refreshSettingsViews(pin, notification, security, music, vibration, new ImageView(app));
        settings.setPinOptionsVisible(keepOn, sound, weather);
        assertFalse(security.isChecked());
        assertEquals(View.GONE, keepOn.getVisibility());
        assertEquals(View.GONE, sound.getVisibility());
        assertEquals(View.GONE, weather.getVisibility());
    }

    @Test
    public void eachNotificationStyleIsStoredWithItsLayout() {
        int[] layouts = {R.layout.notification_ios10, R.layout.notification_ios10dark, R.layout.notification_marshmallow,
                R.layout.notification_marshmallow_dark, R.layout.notification_condensed, R.layout.notification_condensed_dark};
        // The expected layout is looked up by ordinal, so the enum's order must match this array.
        for (NotificationStyle style : NotificationStyle.values()) {
            settings.setNotificationStyle(style);
            assertEquals(style.name(), layouts[style.ordinal()], settings.getNotificationLayout());
        }
        // 6 is one past the last of the six styles and falls back to the first layout,
        // notification_ios10.
        LockPreferences.setNotificationStyle(app, 6);
        assertEquals(R.layout.notification_ios10, settings.getNotificationLayout());
    }

    @Test
    public void answersFromRealState() {
        settings.showMessage("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // isDeviceSecure follows KeyguardManager.isKeyguardSecure, which is false until the shadow
        // sets it.
        assertFalse(settings.isDeviceSecure());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        assertTrue(settings.isDeviceSecure());
    }
}

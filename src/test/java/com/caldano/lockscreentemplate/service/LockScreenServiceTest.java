package com.caldano.lockscreentemplate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.beldezo.ios.helpers.ads.AdActivity;
import com.beldezo.ios.main.util.PreferenceHelper;
import com.caldano.lockscreentemplate.receiver.ScreenOffReceiver;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.caldano.lockscreentemplate.util.TemplateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Tests LockScreenService as TemplateManager drives it. enableLock asks for the service to start,
 * and the running service registers a ScreenOffReceiver. disableLock asks for it to stop, and
 * destroying the service unregisters the receiver. A screen-off broadcast sets the static
 * screen-off flag. It opens AdActivity as a new task only while the lock preference is on and the
 * remove-ads preference is not set.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screen-off flag is static, so it outlives a test; it is reset first so the checks
        // after screenOff mean something.
        LockScreenService.setScreenOff(false);
    }

    /** Starts the service the way enableLock asks for it. */
    private ServiceController<LockScreenService> enableLock() {
        TemplateManager.getInstance().enableLock(app);
        Intent started = shadowOf(app).getNextStartedService();
        // enableLock only records the start request in the shadow. The service is built from that
        // recorded intent and taken through onCreate and onStartCommand, with flags 0 and start id
        // 1, as the system would do.
        return Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
    }

    private int screenOffReceivers() {
        // Counts the registered receivers that match screen-off; while the service runs, that is
        // its own receiver.
        return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size();
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Registered receivers are called on the main looper, so it is idled for the broadcast to
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enablingStartsTheServiceWithItsReceiverAndDisablingStopsBoth() {
        ServiceController<LockScreenService> service = enableLock();
        assertEquals(1, screenOffReceivers());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).get(0)
                instanceof ScreenOffReceiver);

        TemplateManager.getInstance().disableLock(app);
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // disableLock only asks for the stop; destroying the controller runs onDestroy, after
        // which the receiver count drops back to 0.
        service.destroy();
        assertEquals(0, screenOffReceivers());
    }

    @Test
    public void screenOffWithTheLockOnOpensTheAd() {
        LockPreferences.setLockEnabled(app, true);
        enableLock();
        screenOff();
        assertTrue(LockScreenService.isScreenOff());
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // The ad is started from a service, outside any activity task, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffOpensNothingWithTheLockOffOrAdsRemoved() {
        enableLock();
        screenOff();
        assertTrue(LockScreenService.isScreenOff());
        // The lock preference is not set in this test, so screen-off sets the flag but opens
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        LockPreferences.setLockEnabled(app, true);
        // With the lock now on but this remove-ads flag set, screen-off still opens nothing.
        PreferenceHelper.putBoolean(app, true, "com.beldezo.ios.preferences.remove.ads");
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

package com.beldezo.ios.main.ui.settings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.beldezo.ios.main.ui.settings.SettingsActivity;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * Walks TutorialActivity's seven-page pager with its next button. Each permission page holds the
 * user back until the shadowed system reports that page's access: overlay drawing, the
 * write-settings app op, usage stats, then fine location. The notifications page lets them pass
 * without a check. The step onto the last page clears the first-run flag, and next on the last
 * page starts SettingsActivity and finishes the tutorial. The steps share the tutorial and pager
 * fields and must run in this order, since each page's state depends on the ones before it.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private TutorialActivity tutorial;
    private ViewPager pager;

    /** Next, then the page shown. */
    private int next() {
        tutorial.findViewById(R.id.a_tutorial_next).performClick();
        return pager.getCurrentItem();
    }

    /** A grant button, then the action of the screen it opened. */
    private String grant(int button) {
        tutorial.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reads only
        // what the latest click started.
        return shadowOf(tutorial).getNextStartedActivity().getAction();
    }

    private void allowWriteSettings(int mode) {
        AppOpsManager appOps = (AppOpsManager) tutorial.getSystemService(Context.APP_OPS_SERVICE);
        // The write-settings page follows this app-op mode for the app's uid and package:
        // MODE_ERRORED keeps next from passing, and MODE_ALLOWED lets it pass.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), tutorial.getPackageName(), mode);
    }

    @Test
    public void nextAdvancesOnlyOnceEachPagesPermissionIsHeld() {
        tutorial = Robolectric.setupActivity(TutorialActivity.class);
        pager = tutorial.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        // Both accesses start denied, so the first permission pages cannot be passed until the
        // test grants them.
        ShadowSettings.setCanDrawOverlays(false);
        allowWriteSettings(AppOpsManager.MODE_ERRORED);

        // Page 0 has no check, so next moves to 1; on page 1 overlays are still denied, so the
        // second next stays.
        assertEquals(1, next());
        assertEquals(1, next());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant(R.id.f_button_alert_grant));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(2, next());

        assertEquals(2, next());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant(R.id.f_button_settings_grant));
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        assertEquals(3, next());

        assertEquals(3, next());
        UsageStatsManager stats = (UsageStatsManager) tutorial.getSystemService(Context.USAGE_STATS_SERVICE);
        // With no usage record next stayed on 3; this one daily record is enough for the usage
        // page to pass.
        shadowOf(stats).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName("a.app").setFirstTimeStamp(1).setLastTimeStamp(2).build());
        assertEquals(4, next());
        assertEquals(4, next());
        // Granting fine location alone lets page 4 pass.
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(5, next());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, grant(R.id.f_button_notifications_grant));
        // The first-run flag stays set until the move from page 5 onto the last page.
        assertTrue(LockPreferences.isFirstRun(tutorial));
        assertEquals(6, next());
        assertFalse(LockPreferences.isFirstRun(tutorial));

        // Next on the last page leaves the pager: it starts SettingsActivity and finishes the
        // tutorial.
        next();
        assertEquals(SettingsActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}

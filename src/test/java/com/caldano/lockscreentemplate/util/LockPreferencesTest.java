package com.caldano.lockscreentemplate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldano.lockscreentemplate.domain.security.SecuritySettings;
import com.caldano.lockscreentemplate.domain.security.SecurityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LockPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsWhatTheSettingsStore() {
        assertTrue(LockPreferences.isFirstRun(context));
        LockPreferences.setShowTutorial(context, false);
        assertFalse(LockPreferences.isFirstRun(context));
        assertFalse(LockPreferences.isFirstLaunch(context));

        LockPreferences.setLockEnabled(context, true);
        LockPreferences.setKeepScreenOn(context, true);
        LockPreferences.setVibrationEnabled(context, true);
        assertTrue(LockPreferences.isLockEnabled(context));
        assertTrue(LockPreferences.isKeepScreenOn(context));
        assertTrue(LockPreferences.isVibrationEnabled(context));

        assertEquals(3, LockPreferences.getNotificationStyle(context, 3));
        LockPreferences.setNotificationStyle(context, 5);
        assertEquals(5, LockPreferences.getNotificationStyle(context, 0));

        assertNull(LockPreferences.getSecuritySettings(context).getSecurityType());
        SecuritySettings settings = new SecuritySettings();
        settings.setSecurityType(SecurityType.UNDEFINED);
        LockPreferences.saveSecuritySettings(context, settings);
        assertEquals(SecurityType.UNDEFINED, LockPreferences.getSecuritySettings(context).getSecurityType());

        LockPreferences.setUnlockText(context, "hello");
        assertEquals("hello", context.getSharedPreferences("lock_preferences", 0).getString("unlock_text", null));
    }

    @Test
    public void selectedAppsChangeOneByOneAndAsSetsWithoutTouchingAnEarlierRead() {
        LockPreferences.addSelectedApp(context, "a");
        Set<String> read = LockPreferences.getSelectedApps(context);
        LockPreferences.addSelectedApps(context, Arrays.asList("b", "c"));
        assertEquals(Collections.singleton("a"), read);
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), LockPreferences.getSelectedApps(context));

        LockPreferences.removeSelectedApp(context, "b");
        LockPreferences.removeSelectedApps(context, Arrays.asList("a", "x"));
        assertEquals(Collections.singleton("c"), LockPreferences.getSelectedApps(context));
    }
}

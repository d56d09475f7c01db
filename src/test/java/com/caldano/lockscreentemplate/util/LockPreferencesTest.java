package com.caldano.lockscreentemplate.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks LockPreferences' selected-app set: single and bulk adds and removes combine, and a set
 * read earlier does not change when later writes happen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void selectedAppsChangeOneByOneAndAsSetsWithoutTouchingAnEarlierRead() {
        LockPreferences.addSelectedApp(context, "a");
        Set<String> read = LockPreferences.getSelectedApps(context);
        LockPreferences.addSelectedApps(context, Arrays.asList("b", "c"));
        // The earlier read still holds only a, so later adds do not alter a set that was already
        // returned.
        assertEquals(Collections.singleton("a"), read);
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), LockPreferences.getSelectedApps(context));

        LockPreferences.removeSelectedApp(context, "b");
        // Removing x, which was never added, is ignored and does not fail the call.
        LockPreferences.removeSelectedApps(context, Arrays.asList("a", "x"));
        assertEquals(Collections.singleton("c"), LockPreferences.getSelectedApps(context));
    }
}

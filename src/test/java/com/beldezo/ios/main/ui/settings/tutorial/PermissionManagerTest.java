/*
 * Drives TutorialActivity's grant handlers to show how its permission handling behaves. A
 * permission already held skips the system request and goes straight on to SettingsActivity. A
 * missing one is requested with the PermissionType ordinal as its request code, and the result
 * callback with that code decides the lock setting.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.beldezo.ios.main.permission.PermissionType;
import com.beldezo.ios.main.ui.settings.SettingsActivity;
import com.caldano.lockscreentemplate.util.LockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The tutorial's runtime permissions, through its PermissionManager. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * already taken through resume.
     */
    private final TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);

    @Test
    public void aHeldPermissionIsReportedGrantedAtOnce() {
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tutorial.onCameraGrantClicked();
        // Nothing is requested because CAMERA was granted before the click.
        assertNull(shadowOf(tutorial).getLastRequestedPermission());
        assertEquals(SettingsActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRequestsResultIsReportedWithItsType() {
        tutorial.onLocationGrantClicked();
        ShadowActivity.PermissionsRequest request = shadowOf(tutorial).getLastRequestedPermission();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertArrayEquals(location, request.requestedPermissions);
        // The request code is the type's ordinal, which is how the result is matched back to
        // LOCATION.
        assertEquals(PermissionType.LOCATION.ordinal(), request.requestCode);

        // A denial leaves the lock off, and the same code with a grant then turns it on, so the
        // grant array decides the outcome.
        tutorial.onRequestPermissionsResult(request.requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(LockPreferences.isLockEnabled(tutorial));
        tutorial.onRequestPermissionsResult(request.requestCode, location, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(LockPreferences.isLockEnabled(tutorial));
    }
}

/*
 * Shows the time-format and unlock-text dialogs from SettingsDialogs over a
 * ConfigurationMethodSelectActivity. It checks what each choice stores: the time format in
 * SettingsManager and the unlock text in the lock_preferences file.
 */
package com.beldezo.ios.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldezo.ios.main.ui.settings.manager.SettingsManager;
import com.beldezo.ios.main.ui.settings.tutorial.ConfigurationMethodSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(ConfigurationMethodSelectActivity.class);
    }

    private MaterialDialog shown() {
        // Idles first so a dialog shown by posted work is the one returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickingATimeFormatStoresIt() {
        SettingsDialogs.showTimeFormatDialog(activity, false);
        MaterialDialog dialog = shown();
        // With false as the second argument the dialog opens on the second row. Tapping the first
        // row stores the 24-hour format, leaves keep-screen-on off and closes the dialog.
        assertEquals(1, dialog.getSelectedIndex());
        dialog.getRecyclerView().getChildAt(0).performClick();
        assertTrue(SettingsManager.getInstance().is24HourFormat());
        assertFalse(SettingsManager.getInstance().isKeepScreenOn());
        assertFalse(dialog.isShowing());

        SettingsDialogs.showTimeFormatDialog(activity, true);
        shown().getRecyclerView().getChildAt(1).performClick();
        assertFalse(SettingsManager.getInstance().is24HourFormat());
    }

    private String storedText() {
        // Read straight from the preferences file so the test sees exactly what was stored, and
        // null when nothing was.
        return activity.getSharedPreferences("lock_preferences", 0).getString("unlock_text", null);
    }

    @Test
    public void unlockTextIsStoredOnlyWhenGiven() {
        SettingsDialogs.showChangeUnlockDialog(activity);
        MaterialDialog dialog = shown();
        // Confirming with an empty field must store nothing, and cancelling shows a "Swipe to
        // unlock" toast while keeping the earlier text.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(storedText());

        SettingsDialogs.showChangeUnlockDialog(activity);
        dialog = shown();
        dialog.getInputEditText().setText("Hello");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Hello", storedText());

        SettingsDialogs.showChangeUnlockDialog(activity);
        shown().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("Swipe to unlock", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", storedText());
    }
}

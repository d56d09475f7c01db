/*
 * Opens ApplicationPickerActivity the way a user does, from the choose-apps row of
 * NotificationSettingsActivity, with two launcher entries whose packages aren't installed. It
 * checks the list order, tapping single rows, and the select-all and select-none buttons against
 * the selection stored in LockPreferences. The last test holds back the background task behind
 * select-all to show the selection is still stored after the picker fragment is gone.
 */
package com.beldezo.ios.main.ui.settings;

import static com.beldezo.ios.TestSupport.addLaunchableApp;
import static com.beldezo.ios.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPickerActivityTest {

    private ApplicationPickerActivity picker;
    private RecyclerView list;

    @Before
    public void openFromNotificationSettings() throws Exception {
        // Added in reverse order and with different case, so the list order has to come from
        // sorting by label ignoring case; plain string order would put "Bbb" before "aaa".
        addLaunchableApp("Bbb", "b.app");
        addLaunchableApp("aaa", "a.app");
        NotificationSettingsActivity settings = Robolectric.setupActivity(NotificationSettingsActivity.class);
        settings.findViewById(R.id.choose_apps).performClick();
        // Built from the intent the settings screen actually started, so the test also covers how
        // the picker is launched.
        picker = Robolectric.buildActivity(ApplicationPickerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        list = picker.findViewById(R.id.applications_recycler_view);
        // More than two children means the header and both app rows are bound. The list fills
        // asynchronously, so setUp waits for it. Its result is not checked, so on timeout row()
        // finds no view holder and the test fails there.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 2;
            }
        });
    }

    /** Adapter position 0 is the header, so the apps by label start at 1. */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(R.id.installed_applications_checkbox)).isChecked();
    }

    @Test
    public void listsTheAppsByLabelAndATapSelectsOrUnselects() {
        assertEquals("aaa", ((TextView) row(1).findViewById(R.id.installed_applications_item_text_view)).getText().toString());
        assertEquals("Bbb", ((TextView) row(2).findViewById(R.id.installed_applications_item_text_view)).getText().toString());
        // A drawable is still set even though the package's own icon can't be found.
        assertNotNull(((ImageView) row(1).findViewById(R.id.installed_applications_item_image_view)).getDrawable());

        row(2).performClick();
        assertTrue(LockPreferences.getSelectedApps(picker).contains("b.app"));
        assertTrue(checked(2));
        row(2).performClick();
        assertFalse(LockPreferences.getSelectedApps(picker).contains("b.app"));
        assertFalse(checked(2));
    }

    @Test
    public void selectAllAndNoneStoreTheWholeListAndTheRowsFollow() throws Exception {
        picker.findViewById(R.id.select_all).performClick();
        assertTrue(idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checked(1) && checked(2);
            }
        }));
        assertTrue(LockPreferences.getSelectedApps(picker).containsAll(java.util.Arrays.asList("a.app", "b.app")));

        picker.findViewById(R.id.select_none).performClick();
        assertTrue(idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checked(1) && !checked(2);
            }
        }));
        assertTrue(LockPreferences.getSelectedApps(picker).isEmpty());
    }

    @Test
    public void selectAllStillStoresTheListWhenThePickerGoesMeanwhile() {
        final List<Runnable> background = new ArrayList<>();
        // From here on AsyncTask work is only collected, not run, so the test decides when the
        // background part of select-all happens.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                background.add(task);
            }
        });
        picker.findViewById(R.id.select_all).performClick();
        // commitNow removes the picker's fragment synchronously, before the queued task runs.
        picker.getSupportFragmentManager().beginTransaction()
                .remove(picker.getSupportFragmentManager().findFragmentById(R.id.picker_container)).commitNow();
        background.get(0).run();
        // The adapter also counts the header, so 3 items mean 2 apps, and both must be stored even
        // though the fragment was removed.
        assertEquals(list.getAdapter().getItemCount() - 1, LockPreferences.getSelectedApps(picker).size());
    }
}

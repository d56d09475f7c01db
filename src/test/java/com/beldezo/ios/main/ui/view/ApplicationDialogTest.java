package com.beldezo.ios.main.ui.view;

import static com.beldezo.ios.TestSupport.addLaunchableApp;
import static com.beldezo.ios.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldezo.ios.main.ui.settings.tutorial.ConfigurationMethodSelectActivity;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Uses ApplicationDialog as a view that lists launchable apps after a background load and reports
 * a tapped app to its OnAppChosenListener. The progress bar shows until the load ends; then it
 * goes and the grid fills. Choosing an item passes its AppItem on and hides the dialog, and a
 * touch on a shown dialog also hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDialogTest {

    @Test
    public void loadsTheAppsInTheBackgroundAndHandsOnTheChosenOne() throws Exception {
        addLaunchableApp("aaa", "a.app");
        Activity host = Robolectric.setupActivity(ConfigurationMethodSelectActivity.class);
        final ApplicationDialog dialog = new ApplicationDialog(host);
        // The dialog is set as the content so that it is laid out and the grid gets child views to
        // count and click.
        host.setContentView(dialog);
        final List<AppItem> chosen = new ArrayList<>();
        dialog.setOnAppChosenListener(new OnAppChosenListener() {
            @Override
            public void onAppChosen(AppItem app) {
                chosen.add(app);
            }
        });
        final View progress = dialog.findViewById(R.id.application_dialog_progressBar);
        final RecyclerView grid = dialog.findViewById(R.id.apps_dialog_recyclerview);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The apps load in the background, so the test keeps idling until the bar has gone and the
        // grid has at least one child; the assert needs that state to be reached.
        assertTrue(idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() == View.GONE && grid.getChildCount() > 0;
            }
        }));

        // The only app added here is expected at position 0, shown under its label.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("aaa", ((TextView) first.findViewById(R.id.application_dialog_item_label)).getText().toString());
        first.performClick();
        assertEquals("a.app", chosen.get(0).getPackageName());
        // Choosing an app hides the dialog as well as reporting the app.
        assertEquals(View.GONE, dialog.getVisibility());

        dialog.setVisibility(View.VISIBLE);
        // A down event at (1, 1) on a visible dialog dismisses it, which shows as its going back
        // to GONE.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, dialog.getVisibility());
    }
}

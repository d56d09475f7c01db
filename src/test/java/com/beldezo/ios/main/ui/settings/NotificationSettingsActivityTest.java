/*
 * Checks the style chooser of NotificationSettingsActivity: six radio buttons, where a tap stores
 * the button's index in LockPreferences and the preview shows a sample for that style.
 */
package com.beldezo.ios.main.ui.settings;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {

    @Test
    public void choosingAStyleStoresItAndShowsItsSample() {
        NotificationSettingsActivity activity = Robolectric.setupActivity(NotificationSettingsActivity.class);
        ViewGroup styles = activity.findViewById(R.id.notification_styles);
        // The button index matches the stored style number, so the child at index 5 stores 5.
        assertEquals(6, styles.getChildCount());

        ((RadioButton) styles.getChildAt(5)).performClick();
        assertEquals(5, LockPreferences.getNotificationStyle(activity, 0));
        ViewGroup preview = activity.findViewById(R.id.notification_preview);
        LinearLayout sample = (LinearLayout) preview.getChildAt(0);
        // Exactly one child means only the chosen style's sample is shown, horizontal and on the
        // dark notification color.
        assertEquals(1, preview.getChildCount());
        assertEquals(LinearLayout.HORIZONTAL, sample.getOrientation());
        assertEquals(activity.getResources().getColor(R.color.notification_dark), ((ColorDrawable) sample.getBackground()).getColor());
    }
}

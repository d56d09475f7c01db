/*
 * Walks the app screen by screen, starting from the launch intent the package manager reports for
 * this package. Each activity gets setup and three seconds of main-looper time, and its window is
 * saved as a numbered PNG. The intro start button is pressed when the screen has one, and the loop
 * follows whichever activity that screen started next. It ends at the first screen that starts no
 * activity.
 */
package com.beldezo.ios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test: runs the app in Robolectric from the manifest's launcher
 * activity through the screens it opens (pressing the intro's start button), and writes a PNG of
 * each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int shown = 1; intent != null; shown++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Three seconds of looper time lets delayed steps posted during setup, such as the
            // splash's timed moves, finish before the snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Names come from the loop count and the class, e.g. a second screen of class
            // TutorialActivity becomes 2-TutorialActivity.png, so a sorted file list keeps the
            // order of screens.
            try (OutputStream out = new FileOutputStream(new File(screens, shown + "-" + screen.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            View start = activity.findViewById(R.id.splash_first_time_start_button);
            if (start != null) {
                start.performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}

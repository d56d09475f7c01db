/*
 * Helpers shared by Robolectric tests: one registers a launcher entry with the shadow package
 * manager, and one polls a condition while letting the main looper drain work posted from
 * background threads.
 */
package com.beldezo.ios;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** What several tests need: launchable apps on the test device, and waiting for background work. */
public class TestSupport {

    /** A launchable app whose package itself is not installed, so its icon can't be found. */
    public static void addLaunchableApp(String label, String packageName) {
        // Only the MAIN/LAUNCHER query learns of this entry, under the given label and an activity
        // named packageName + ".Main", e.g. b.app.Main.
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Runs the main thread's work until the condition holds, for at most two seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 10 ms sleep give about two seconds of real time. Each round first
        // idles the main looper so results posted by background threads arrive before the check.
        // It gives false on timeout rather than failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}

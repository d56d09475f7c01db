/*
 * Launches SplashActivity with three seconds of main-looper time and checks both paths. A
 * first-time user sees the intro panel, in place and opaque, whose start button opens
 * TutorialActivity. A user with the tutorial switched off is sent straight to SettingsActivity.
 * Either way the splash finishes.
 */
package com.beldezo.ios.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.beldezo.ios.main.ui.settings.tutorial.TutorialActivity;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time lets delayed steps and animations posted while the splash
        // opens run to the end before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void aFirstTimeUserSeesTheIntroWhoseStartOpensTheTutorial() {
        SplashActivity splash = launch();
        View panel = splash.findViewById(R.id.splash_first_time_layout);
        // Float positions and alpha are compared within 0.01.
        assertEquals(0f, splash.findViewById(R.id.translate_layout_2).getY(), 0.01f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1f, panel.getAlpha(), 0.01f);

        splash.findViewById(R.id.splash_first_time_start_button).performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aReturningUserGoesToSettings() {
        // Set on the application before launch, since the splash reads it while opening.
        LockPreferences.setShowTutorial(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = launch();
        assertEquals(SettingsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

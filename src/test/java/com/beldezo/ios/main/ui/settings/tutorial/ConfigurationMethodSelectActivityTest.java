/*
 * Checks that ConfigurationMethodSelectActivity is declared so an explicit intent resolves, and
 * that it runs through create, start and resume without finishing itself.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationMethodSelectActivityTest {

    @Test
    public void opensThroughTheManifest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationMethodSelectActivity.class);
        // resolveActivity gives null when no manifest entry matches the explicit component, so
        // this catches a missing declaration before setup runs.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ConfigurationMethodSelectActivity activity =
                Robolectric.buildActivity(ConfigurationMethodSelectActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}

/*
 * Checks that AdActivity is declared so an explicit intent resolves, and that going through
 * create, start and resume leaves it already finishing.
 */
package com.beldezo.ios.helpers.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void opensThroughTheManifestAndFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class);
        // A null ResolveInfo here would mean the manifest has no entry for the activity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Hosts a FacebookNativeAdContainer in a real activity and records listener calls, in order, in
 * heard. It checks that the container stays hidden until an ad for its placement loads, then shows
 * the ad's texts and reports clicks.
 */
package com.beldezo.ios.helpers.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beldezo.ios.main.ui.settings.tutorial.ConfigurationMethodSelectActivity;
import com.facebook.ads.NativeAd;
import com.moon.iphone.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdContainerTest {

    /**
     * JUnit makes a fresh instance per test, so this list starts empty in each.
     */
    private final List<String> heard = new ArrayList<>();

    private FacebookNativeAdContainer load(String placement) {
        Activity host = Robolectric.setupActivity(ConfigurationMethodSelectActivity.class);
        FacebookNativeAdContainer container = new FacebookNativeAdContainer(host);
        host.setContentView(container);
        container.setOnAdLoadedListener(new AdLoadedListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }
        });
        container.setOnAdClickedListener(new AdClickedListener() {
            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }
        });
        container.loadAd(placement);
        // Checked before idling: the container must still be GONE right after loadAd, so it only
        // becomes visible once the load result is delivered through the main looper.
        assertEquals(View.GONE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void showsItsAdOnceLoadedAndHandsOnClicks() {
        // Registers title, body, call-to-action text and an image resource for the placement named
        // "placement". "unfilled" gets no content, which the second test expects to leave the
        // container hidden with no listener call.
        NativeAd.setContent("placement", "Title", "Body", "Install", "android.resource://com.moon.iphone.lockscreen/drawable/instruction_step_1");
        FacebookNativeAdContainer container = load("placement");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Title", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Body", ((TextView) container.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.ad_cta_button)).getText().toString());

        container.findViewById(R.id.adchoices_frame).performClick();
        container.findViewById(R.id.ad_cta_button).performClick();
        // Both the AdChoices frame and the call-to-action button are expected to reach the click
        // listener, giving two "clicked" entries after the one "loaded".
        assertEquals(Arrays.asList("loaded", "clicked", "clicked"), heard);
    }

    @Test
    public void anAdThatFailsLeavesItHidden() {
        FacebookNativeAdContainer container = load("unfilled");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, heard.size());
    }
}

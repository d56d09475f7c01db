/*
 * Drives RemoveAdsActivity against a local InvitationsServer that runs for each test, with the
 * device id fixed to "device1" so server records and invite links match. It checks four things: an
 * accepted invitation removes ads only after a refresh, a failed server call keeps the screen
 * open, sending invitations builds the app-invite intent and reports its result, and the Play
 * Services error shows with a working back button.
 */
package com.beldezo.ios.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldezo.ios.main.util.PreferenceHelper;
import com.moon.iphone.lockscreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.InvitationsServer;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    private final InvitationsServer server = new InvitationsServer();
    private RemoveAdsActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // android_id is the device id the activity uses; it appears in the invite deep link and in
        // the server's accept call below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "device1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.setupActivity(RemoveAdsActivity.class);
        // Idled so work the activity posts while opening is delivered before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.ads_status_textView)).getText().toString();
    }

    /**
     * Depth-first search for a TextView showing exactly this text. The loop's instanceof check
     * lets a plain view or null fall through to false.
     */
    private boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private boolean snackbar(int text) {
        // Idled first so a snackbar shown by posted work is already in the tree. If no
        // snackbar_layout exists, findViewById gives null and the answer is false.
        shadowOf(Looper.getMainLooper()).idle();
        return shows(activity.findViewById(R.id.snackbar_layout), activity.getString(text));
    }

    @Test
    public void anAcceptedInvitationRemovesTheAds() {
        open();
        assertEquals("Enabled", status());
        server.accept("com.moon.iphone.lockscreen", "device1");
        // Acceptance alone changes nothing stored; the preference flips only when the refresh
        // button asks the server again.
        assertFalse(PreferenceHelper.getBoolean(activity, "com.beldezo.ios.preferences.remove.ads"));

        activity.findViewById(R.id.remove_ads_refresh).performClick();
        assertEquals("Disabled", status());
        assertTrue(PreferenceHelper.getBoolean(activity, "com.beldezo.ios.preferences.remove.ads"));
    }

    @Test
    public void anUnreachableServerLeavesTheScreenOpen() {
        System.setProperty("http.proxyPort", "1");
        open();
        assertFalse(activity.isFinishing());
        assertEquals("Enabled", status());
    }

    @Test
    public void sendingInvitationsReportsTheOutcome() {
        open();
        activity.findViewById(R.id.send_invitations).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.getAction());
        // The deep link ends in the device id set in setUp.
        assertEquals(Uri.parse("lockscreen://invite/device1"), invite.getParcelableExtra("deepLink"));

        // A cancelled result must show send_failed. An OK result must log each returned invitation
        // id under the activity's tag, checked on the last log entry.
        shadowOf(activity).receiveResult(invite, Activity.RESULT_CANCELED, null);
        assertTrue(snackbar(R.string.send_failed));
        Intent sent = new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"id7"});
        shadowOf(activity).receiveResult(invite, Activity.RESULT_OK, sent);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RemoveAdsActivity");
        assertEquals("onActivityResult: sent invitation id7", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void withoutPlayServicesTheErrorShowsAndBackCloses() {
        open();
        assertTrue(snackbar(R.string.google_play_services_error));
        ViewGroup toolbar = activity.findViewById(R.id.toolbar_remove_ads);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}

/*
 * Settings screen where the user sends app invitations through Google Play services and where ads
 * are switched off once a server reports at least one accepted invitation. On creation it sets up
 * the toolbar and views, builds an auto-managed API client, and runs the invitation query at once.
 * The refresh button repeats that query. The query is keyed on the device's Android ID, the same
 * value that is appended to each invitation's deep link.
 */
package com.beldezo.ios.main.ui.settings;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.beldezo.ios.main.util.PreferenceHelper;
import com.moon.iphone.lockscreen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class RemoveAdsActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These views are looked up in setupViews, so they are null until onCreate has run it.
     * markAdsRemoved updates statusTextView.
     */
    Button refreshButton;
    Button sendInvitationsButton;
    TextViewWithFont statusTextView;

    private GoogleApiClient apiClient;
    private static final String TAG = RemoveAdsActivity.class.getSimpleName();

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_remove_ads);
        // setSupportActionBar has to run before getSupportActionBar so that the up arrow is
        // enabled on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setupViews() {
        refreshButton = findViewById(R.id.remove_ads_refresh);
        refreshButton.setOnClickListener(this);
        sendInvitationsButton = findViewById(R.id.send_invitations);
        sendInvitationsButton.setOnClickListener(this);
        statusTextView = findViewById(R.id.ads_status_textView);

        // enableAutoManage ties the client to this activity's lifecycle and routes connection
        // failures to onConnectionFailed, which shows a snackbar.
        this.apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppInvite.API)
                .enableAutoManage(this, this)
                .build();
        // The first check runs as soon as the screen opens. An IOException is only printed, and
        // the status text stays as the layout set it.
        try {
            checkInvitations();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void checkInvitations() throws IOException {
        // The check below runs a blocking request on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll relaxes the thread policy so the openStream call below is not stopped by
            // StrictMode, whether it comes from onCreate or from onClick.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The Android ID marks this device as the sender. sendInvitation appends the same value to
        // each deep link, so the query and the invitations carry matching sender values.
        String senderId = Settings.Secure.getString(getContentResolver(), "android_id");
        String packageName = getApplicationContext().getPackageName();
        URL invitationsPage = new URL("http://selfpromo.example/inzynierka/selfpromo/invites.php?packagename=" + packageName + "&senderid=" + senderId);
        BufferedReader in = new BufferedReader(new InputStreamReader(invitationsPage.openStream()));
        String numberOfInvitations;
        int acceptedInvitations = 0;
        // Every line is parsed and the last one wins. A response of "0" then "3" leaves 3, and an
        // empty response leaves 0. A non-numeric line throws NumberFormatException, which the
        // IOException handlers around the callers do not catch.
        while ((numberOfInvitations = in.readLine()) != null) {
            acceptedInvitations = Integer.parseInt(numberOfInvitations);
        }
        Log.e("acceptedIvitations", Integer.toString(acceptedInvitations));
        in.close();

        // A count of one or more removes ads. A count of 0 changes nothing, so a flag stored on an
        // earlier visit is never cleared here.
        if(acceptedInvitations >= 1){
            markAdsRemoved();
        }

    }

    private void markAdsRemoved() {
        // Stores true under the remove-ads key through PreferenceHelper, then shows the disabled
        // label.
        PreferenceHelper.putBoolean(this, true, "com.beldezo.ios.preferences.remove.ads");
        statusTextView.setText(R.string.disabled);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showSnackbar(getString(R.string.google_play_services_error));
    }

    private void sendInvitation() {
        String senderId = Settings.Secure.getString(getContentResolver(), "android_id");
        Log.e("senderID", senderId);
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link) + senderId))
                .setCustomImage(Uri.parse(
                        getString(R.string.invitation_custom_image)))
                .setCallToActionText(getString(R.string.invitation_cta))
                .build();
        // onActivityResult checks for request code 0 to recognise the return from the invitation
        // screen.
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode == 0) {
            // Any result other than RESULT_OK, including the user backing out, shows the
            // send-failed snackbar. The IDs of sent invitations are only logged.
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String id : ids) {
                    Log.d(TAG, "onActivityResult: sent invitation " + id);
                }
            } else {
                showSnackbar(getString(R.string.send_failed));
            }
        }
    }

    private void showSnackbar(String s) {
        // The snackbar is anchored to the snackbar_layout view of this activity's layout.
        Snackbar.make(findViewById(R.id.snackbar_layout), s, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The refresh button repeats the invitation check on this thread. The invitations button
        // opens the invite flow, whose outcome comes back through onActivityResult.
        switch(v.getId()){
            case R.id.send_invitations:
                sendInvitation();
                break;
            case R.id.remove_ads_refresh:
                try {
                    checkInvitations();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

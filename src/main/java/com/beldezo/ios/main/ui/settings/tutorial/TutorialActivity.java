/*
 * Drives the first-run tutorial: a pager filled by TutorialPagerAdapter, a Next button, and grant
 * callbacks from the permission pages. Each grant tap opens the matching system settings screen or
 * runtime request. Results come back through onActivityResult or PermissionManager's callbacks,
 * which re-enable swiping; for usage access and location they also turn the lock on.
 * onPageSelected sets swiping from the current permission state, and selecting the last page
 * clears the show-tutorial flag. Next on the last page, or a camera grant, opens SettingsActivity
 * and finishes.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caldano.lockscreentemplate.util.CompatUtils;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.caldano.lockscreentemplate.util.PermissionUtils;
import com.caldano.lockscreentemplate.util.TemplateManager;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.beldezo.ios.main.permission.PermissionManager;
import com.beldezo.ios.main.permission.PermissionType;
import com.beldezo.ios.main.ui.settings.NotificationSettingsActivity;
import com.beldezo.ios.main.ui.settings.SettingsActivity;
import com.moon.iphone.lockscreen.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.List;

/**
 * Onboarding pager of seven pages. Next advances only once the current page's permission is held.
 * On the last page it opens SettingsActivity and finishes.
 */
public class TutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, PermissionManager.PermissionCallback, TutorialListener {

    /**
     * Its swiping is turned on and off as permission state changes, while Next moves it in code
     * regardless of that setting.
     */
    NonSwipeableViewPager pager;
    /**
     * Built in onCreate with this activity as its callback. onRequestPermissionsResult must
     * forward to it, or onPermissionsGranted never fires.
     */
    PermissionManager permissionManager;
    TutorialPagerAdapter pagerAdapter;

    /**
     * Pager count is 7, so valid page indices run from 0 to 6.
     */
    final int lastPageIndex = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("tutorial", "onCreate");
        super.onCreate(savedInstanceState);

        // Full screen is applied again in onResume, so it holds after returning from the settings
        // screens this activity opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setFullScreenLegacy();
        } else {
            hideSystemUi();
        }

        // Must exist before any grant tap, because the camera and location handlers call it.
        permissionManager = new PermissionManager.PermissionManagerBuilder(this).setCallback(this).build();

        setContentView(R.layout.activity_tutorial);

        initViews();

        setupNextButton();

    }

    /**
     * Sets this activity as listener on the six permission fragments the adapter created when it
     * was built, so each has its listener before the pager shows it. Swiping starts enabled, and
     * onPageSelected then narrows it page by page. The indicator is bound after the adapter is
     * set.
     */
    private void initViews() {
        InkPageIndicator indicator = findViewById(R.id.indicator);
        pager = findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.getAlertWindowFragment().setListener(this);
        pagerAdapter.getSettingsFragment().setListener(this);
        pagerAdapter.getNotificationsFragment().setListener(this);
        pagerAdapter.getStatsFragment().setListener(this);
        pagerAdapter.getCameraFragment().setListener(this);
        pagerAdapter.getLocationFragment().setListener(this);
        pager.addOnPageChangeListener(this);
        pager.setSwipeEnabled(true);

        indicator.setViewPager(pager);
    }

    /**
     * Turns the lock on in both the preferences and TemplateManager. It runs each time usage
     * access or location is found granted, so it can run several times; each run writes the same
     * state. isFirstLaunch is only read for the log.
     */
    private void markFirstTimeLaunched() {
        Log.e("tutorial", "setFirstTimeAndLaunch " + LockPreferences.isFirstLaunch(this));
        LockPreferences.setLockEnabled(getApplicationContext(), true);
        TemplateManager.getInstance().enableLock(getApplicationContext());
    }

    /**
     * Throws AssertionError when the layout has no Next button, so a missing view fails at
     * start-up rather than on a tap.
     */
    private void setupNextButton() {
        ImageView nextButton = findViewById(R.id.a_tutorial_next);
        if (nextButton == null) {
            throw new AssertionError();
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("current item", "cur: " + pager.getCurrentItem());

                // Page 1 needs overlay permission, page 2 needs write-settings, page 3 needs usage
                // access and page 4 needs fine location; any other page advances freely. When a
                // check fails, Next does nothing until the page's grant button has been used.
                if (pager.getCurrentItem() != lastPageIndex) {
                    if (pager.getCurrentItem() == 1) {
                        if (PermissionUtils.canDrawOverlays(getApplicationContext())) {
                            // For example, on page 1 without overlay permission a tap leaves the
                            // pager on page 1; once the permission is granted, the same tap moves
                            // it to page 2.
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    } else if (pager.getCurrentItem() == 2) {
                        if (PermissionUtils.canWriteSettings(getApplicationContext())) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    } else if (pager.getCurrentItem() == 3) {
                        if (hasUsageStatsAccess()) {
                            Log.e("tutorial", "check stats permission");
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    } else if (pager.getCurrentItem() == 4) {
                        if (ContextCompat.checkSelfPermission(TutorialActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    } else {
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    }
                } else {
                    // Leaving through SettingsActivity and finishing keeps back navigation from
                    // returning to the tutorial.
                    Intent mainActivity = new Intent(TutorialActivity.this, SettingsActivity.class);
                    startActivity(mainActivity);
                    Log.e("tutorial", "finish:  " + LockPreferences.isFirstLaunch(TutorialActivity.this));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setFullScreenLegacy();
        } else {
            hideSystemUi();
        }
    }

    private void setFullScreenLegacy() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only the fullscreen flag is set, so the navigation bar stays visible.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onAlertWindowGrantClicked() {
        requestOverlayPermission();
    }

    @Override
    public void onSettingsGrantClicked() {
        Log.e("system settings", "system settings");
        requestWriteSettingsPermission();
    }

    @Override
    public void onNotificationsGrantClicked() {
        openNotificationSettings();
    }

    @Override
    public void onCameraGrantClicked() {
        // The outcome arrives through onPermissionsGranted or onPermissionsDenied, by way of
        // onRequestPermissionsResult.
        permissionManager.requestPermission(Manifest.permission.CAMERA, PermissionType.CAMERA);
    }

    @Override
    public void onLocationGrantClicked() {
        permissionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PermissionType.LOCATION);
    }

    /**
     * Does nothing when access is already held. 632 is the request code that onActivityResult
     * matches for this screen.
     */
    @Override
    public void onStatsGrantClicked() {
        if (!hasUsageStatsAccess()) {
            Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivityForResult(i, 632);
        }
    }

    /**
     * Access is inferred from whether a daily query since time 0 returns any entries. An empty
     * list counts as no access. Before Lollipop there is no usage access to grant, so it counts as
     * held.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean hasUsageStatsAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        UsageStatsManager statsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0L, System.currentTimeMillis());
        return !stats.isEmpty();
    }

    /**
     * Opens the overlay settings for this package only when the permission is missing. The result
     * comes back under TUTORIAL_OVERLAY_PERMISSION_CODE.
     */
    public void requestOverlayPermission() {
        if (!PermissionUtils.canDrawOverlays(getApplicationContext())) {

            startActivityForResult(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())),
                    TUTORIAL_OVERLAY_PERMISSION_CODE);
        }
    }

    /**
     * Unlike requestOverlayPermission, this opens the write-settings screen even when the
     * permission is already held.
     */
    public void requestWriteSettingsPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, TUTORIAL_WRITE_SETTINGS_PERMISSION_CODE);
    }

    /**
     * The system listener settings open only when the listener is supported but not enabled. In
     * every other case the in-app NotificationSettingsActivity opens.
     */
    private void openNotificationSettings() {
        boolean notificationServiceEnabled = !CompatUtils.supportsNotificationListener()
                || NotificationService.isEnabled(getApplicationContext());

        if (!notificationServiceEnabled) {
            openNotificationListenerSettings();
        } else {
            Intent notificationSettingsIntent = new Intent(this, NotificationSettingsActivity.class);
            startActivity(notificationSettingsIntent);
        }
    }

    /**
     * Uses the notification listener settings where they are supported, and accessibility settings
     * otherwise.
     */
    private void openNotificationListenerSettings() {
        Intent intent = null;
        if (CompatUtils.supportsNotificationListener()) {
            intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
        startActivity(intent);
    }

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, together
     * with the literal used for usage access.
     */
    private static final int TUTORIAL_OVERLAY_PERMISSION_CODE = 621;
    private static final int TUTORIAL_WRITE_SETTINGS_PERMISSION_CODE = 622;

    /**
     * Each branch re-checks the permission itself, and resultCode is only logged. The overlay
     * branch only ever turns swiping on. The write-settings and usage-access branches set swiping
     * to match the check, and a granted usage access also turns the lock on. Unmatched request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TUTORIAL_OVERLAY_PERMISSION_CODE:
                Log.e("ALERT_WINDOW", "request" + resultCode);
                if (PermissionUtils.canDrawOverlays(getApplicationContext())) {
                    Log.e("resultCode", "result" + resultCode);
                    pager.setSwipeEnabled(true);
                }
                break;
            case TUTORIAL_WRITE_SETTINGS_PERMISSION_CODE:
                if (PermissionUtils.canWriteSettings(getApplicationContext())) {
                    pager.setSwipeEnabled(true);
                } else {
                    pager.setSwipeEnabled(false);
                }

                break;
            case 632:
                if (hasUsageStatsAccess()) {
                    pager.setSwipeEnabled(true);
                    markFirstTimeLaunched();
                } else {
                    pager.setSwipeEnabled(false);
                }
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Sets swiping from the live permission state of the page just selected, so the user cannot
     * swipe past a page until its permission is held. Pages 0 and 5 leave the previous setting
     * unchanged. Pages 3 and 4 also turn the lock on when their permission is already granted.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                if (PermissionUtils.canDrawOverlays(getApplicationContext())) {
                    pager.setSwipeEnabled(true);
                } else {
                    pager.setSwipeEnabled(false);
                }
                break;
            case 2:
                if (PermissionUtils.canWriteSettings(getApplicationContext())) {
                    pager.setSwipeEnabled(true);
                } else {
                    pager.setSwipeEnabled(false);
                }
                break;
            case 3:
                if (hasUsageStatsAccess()) {
                    pager.setSwipeEnabled(true);
                    markFirstTimeLaunched();
                } else {
                    pager.setSwipeEnabled(false);
                }
                break;
            case 4:
                if (ContextCompat.checkSelfPermission(TutorialActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    pager.setSwipeEnabled(true);
                    markFirstTimeLaunched();
                } else {
                    pager.setSwipeEnabled(false);
                }
                break;
            // lastPageIndex can serve as a case label because it is a final field with a constant
            // initializer. Reaching page 6 by swipe or by Next clears the flag that shows the
            // tutorial.
            case lastPageIndex:
                LockPreferences.setShowTutorial(TutorialActivity.this, false);
                Log.e("TUTORIAL", "onPageSelected: end");
                break;
        }
    }

    /**
     * Forwards the result so PermissionManager can call onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each granted permission is handled on its own. CAMERA ends the tutorial early by opening
     * SettingsActivity and finishing. ACCESS_FINE_LOCATION re-enables swiping and turns the lock
     * on.
     */
    @Override
    public void onPermissionsGranted(String[] permissions, PermissionType type) {
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                Intent mainActivity = new Intent(this, SettingsActivity.class);
                startActivity(mainActivity);
                finish();
            }
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                pager.setSwipeEnabled(true);
                markFirstTimeLaunched();
            }
        }
    }

    /**
     * A denial changes nothing, so Next stays blocked on the location page because its check still
     * fails.
     */
    @Override
    public void onPermissionsDenied(String[] permissions, PermissionType type) {

    }
}

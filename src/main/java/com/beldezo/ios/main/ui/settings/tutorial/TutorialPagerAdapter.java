/*
 * Supplies the seven tutorial pages to the pager in a fixed order: start slide, overlay, write
 * settings, usage stats, location, notifications and camera. The six permission fragments are
 * created with the adapter and exposed through getters, so TutorialActivity can set their listener
 * before they are shown. These positions are the same numbers that TutorialActivity checks in its
 * Next handler and in onPageSelected.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held as fields so getItem returns the same instance, with its listener, each time it is
     * asked for that position.
     */
    private AlertWindowPermissionFragment alertWindowFragment = new AlertWindowPermissionFragment();
    private SettingsPermissionFragment settingsFragment = new SettingsPermissionFragment();
    private StatsPermissionFragment statsFragment = new StatsPermissionFragment();
    private NotificationPermissionFragment notificationsFragment = new NotificationPermissionFragment();
    private CameraPermissionFragment cameraFragment = new CameraPermissionFragment();
    private LocationPermissionFragment locationFragment = new LocationPermissionFragment();

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position 0 and any position out of range get a new StartSlideFragment on each call, which
     * needs no listener.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StartSlideFragment();
            case 1:
                return alertWindowFragment;
            case 2:
                return settingsFragment;
            case 3:
                return statsFragment;
            case 4:
                return locationFragment;
            case 5:
                return notificationsFragment;
            case 6:
                return cameraFragment;
            default:
                return new StartSlideFragment();
        }
    }

    public AlertWindowPermissionFragment getAlertWindowFragment() {
        return alertWindowFragment;
    }

    public SettingsPermissionFragment getSettingsFragment() {
        return settingsFragment;
    }

    public NotificationPermissionFragment getNotificationsFragment() {
        return notificationsFragment;
    }

    public CameraPermissionFragment getCameraFragment() {
        return cameraFragment;
    }

    public LocationPermissionFragment getLocationFragment() {
        return locationFragment;
    }

    public StatsPermissionFragment getStatsFragment() {
        return statsFragment;
    }

    /**
     * Seven pages, indices 0 to 6. This must agree with TutorialActivity.lastPageIndex, which is 6.
     */
    @Override
    public int getCount() {
        return 7;
    }
}

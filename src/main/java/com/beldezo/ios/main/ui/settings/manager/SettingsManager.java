/*
 * Acts as a single shared entry point for the settings screens over lock-screen preferences and
 * services. It reads and writes flags through LockPreferences, turns the lock on or off through
 * TemplateManager, and starts or stops the weather client. initialize must run before getInstance,
 * which throws otherwise, and each initialize call replaces the stored instance. Query methods
 * such as isPinLockEnabled, isSecurityConfigured and isVibrationEnabled feed refreshSettingsViews
 * and setPinOptionsVisible, which push current state into widgets the caller passes in.
 * Notification style is stored as an integer code 0 to 5 by setNotificationStyle and turned back
 * into a layout by getNotificationLayout, so the two switches must stay in step.
 */
package com.beldezo.ios.main.ui.settings.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldano.lockscreentemplate.util.CompatUtils;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.caldano.lockscreentemplate.util.TemplateManager;
import com.caldano.lockscreentemplate.domain.security.SecuritySettings;
import com.caldano.lockscreentemplate.domain.security.SecurityType;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.caldano.owm.service.OpenWeatherMapClient;
import com.caldano.owm.service.WorkingConditionResolver;
import com.beldezo.ios.analytics.AnalyticsLogger;
import com.beldezo.ios.main.ui.settings.NotificationStyle;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.beldezo.ios.main.util.AppUtils;
import com.beldezo.ios.remotecontroller.MusicService;
import com.moon.iphone.lockscreen.R;
import com.rm.rmswitch.RMSwitch;

public class SettingsManager {

    /**
     * The one shared instance, null until initialize runs.
     */
    private static SettingsManager instance;
    /**
     * Context given at initialization. Setters and most queries go through its application
     * context, while some getters and the notification style methods pass it directly.
     */
    private final Context context;

    /**
     * Replaces any earlier instance, so code still holding the old object keeps using the old
     * context.
     */
    public static void initialize(Context context) {
        instance = new SettingsManager(context);
    }

    /**
     * Throws rather than creating an instance lazily, because no context is available here.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("SettingsManager called without initialization!");
        }
        return instance;
    }

    private SettingsManager(Context context) {
        this.context = context;
    }

    /**
     * Flips the stored lock state. When it is off, the lock is enabled in TemplateManager and true
     * is persisted; otherwise it is disabled and false is persisted. Both steps run so the manager
     * and the preference agree. Returns the new state, so a caller can set a switch straight from
     * the result.
     */
    public boolean togglePinLock() {
        if (!isPinLockEnabled()) {
            TemplateManager.getInstance().enableLock(context.getApplicationContext());
            LockPreferences.setLockEnabled(context.getApplicationContext(), true);
            return true;
        } else {
            TemplateManager.getInstance().disableLock(context.getApplicationContext());
            LockPreferences.setLockEnabled(context.getApplicationContext(), false);
            return false;
        }
    }

    public boolean isPinLockEnabled() {
        return LockPreferences.isLockEnabled(context.getApplicationContext());
    }

    /**
     * Reports false on platforms without notification listener support, whatever the service state
     * is.
     */
    public boolean isNotificationAccessEnabled() {
        return CompatUtils.supportsNotificationListener() ? NotificationService.isEnabled(context.getApplicationContext()) : false;
    }

    /**
     * Below KitKat there is no service check, and music control always counts as enabled.
     */
    public boolean isMusicControlEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? MusicService.isEnabled(context.getApplicationContext()) : true;
    }

    /**
     * Any stored type other than UNDEFINED counts as configured; disablePin resets the type to
     * UNDEFINED.
     */
    public boolean isSecurityConfigured() {
        SecuritySettings settings = LockPreferences.getSecuritySettings(context.getApplicationContext());
        // missing settings count as configured
        return settings == null || settings.getSecurityType() != SecurityType.UNDEFINED;
    }

    /**
     * Keeps the settings object but saves its type as UNDEFINED, so isSecurityConfigured reports
     * false afterwards. The analytics event is logged after the save.
     */
    public void disablePin() {
        SecuritySettings settings = LockPreferences.getSecuritySettings(context.getApplicationContext());
        settings.setSecurityType(SecurityType.UNDEFINED);
        LockPreferences.saveSecuritySettings(context.getApplicationContext(), settings);

        AnalyticsLogger.logEvent(context, "SETTINGS DISABLE PIN");
    }

    /**
     * The lock switch, security switch and vibration switch are each set from their matching
     * query. The notification and music labels show the enabled or disabled string resource.
     * arrowVibrate is accepted but not changed here.
     */
    public void refreshSettingsViews(RMSwitch switchEnablePin, TextViewWithFont textNotificationStatus, RMSwitch securitySwitch, TextViewWithFont textMusicControlStatus, RMSwitch vibrationSwitch, ImageView arrowVibrate) {
        switchEnablePin.setChecked(isPinLockEnabled());
        if (isNotificationAccessEnabled()) {
            textNotificationStatus.setText(context.getResources().getString(R.string.enabled));
        } else {
            textNotificationStatus.setText(context.getResources().getString(R.string.disabled));
        }
        securitySwitch.setChecked(isSecurityConfigured());

        if (isMusicControlEnabled()) {
            textMusicControlStatus.setText(context.getResources().getString(R.string.enabled));
        } else {
            textMusicControlStatus.setText(context.getResources().getString(R.string.disabled));
        }
        vibrationSwitch.setChecked(isVibrationEnabled());
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        LockPreferences.setKeepScreenOn(context.getApplicationContext(), keepScreenOn);
    }

    /**
     * Getters pass the stored context directly, while the setters use the application context.
     */
    public boolean isKeepScreenOn() {
        return LockPreferences.isKeepScreenOn(context);
    }

    public void set24HourFormat(boolean is24Hour) {
        LockPreferences.set24HourFormat(context.getApplicationContext(), is24Hour);
    }

    public boolean is24HourFormat() {
        return LockPreferences.is24HourFormat(context);
    }

    /**
     * Logs every change at error level before persisting it.
     */
    public void setVibrationEnabled(boolean enable) {
        Log.e("SETTINGS M", "vibrations: " + enable);
        LockPreferences.setVibrationEnabled(context.getApplicationContext(), enable);
    }

    public boolean isVibrationEnabled() {
        return LockPreferences.isVibrationEnabled(context);
    }

    /**
     * The flag is stored on the weather client first. When enabling, start is called only if
     * WorkingConditionResolver reports that its conditions hold; otherwise nothing is started
     * here. Disabling always calls stop.
     */
    public void setWeatherEnabled(boolean enabled) {
        OpenWeatherMapClient.get().setWeatherEnabled(enabled);
        if (enabled) {
            if (new WorkingConditionResolver(context).resolveConditions()) {
                OpenWeatherMapClient.get().start();
            }
        } else {
            OpenWeatherMapClient.get().stop();
        }
    }

    /**
     * Stores the text the lock screen shows for unlocking.
     */
    public void setPin(String pin) {
        // The PIN is stored under the unlock-text preference, not under a separate key.
        LockPreferences.setUnlockText(context.getApplicationContext(), pin);
    }

    /**
     * Shows the text through AppUtils and also logs it. toString is called on the text, so it must
     * not be null.
     */
    public void showMessage(CharSequence text) {
        AppUtils.showMessage(context, text.toString());
        Log.e("DIALOG F", text.toString());
    }

    public void showSwipeToUnlockHint() {
        AppUtils.showMessage(context, context.getResources().getString(R.string.swipe_to_unlock));
    }

    public boolean isDeviceSecure() {
        return AppUtils.isDeviceSecure(context);
    }

    /**
     * The three rows are shown together when security is configured and hidden together as GONE,
     * taking no layout space, when it is not.
     */
    public void setPinOptionsVisible(LinearLayout linearKeepOn, LinearLayout linearSound,
                                     LinearLayout linearWeatherTemperature) {
        if (isSecurityConfigured()) {
            linearKeepOn.setVisibility(View.VISIBLE);
            linearSound.setVisibility(View.VISIBLE);
            linearWeatherTemperature.setVisibility(View.VISIBLE);
        } else {
            linearKeepOn.setVisibility(View.GONE);
            linearSound.setVisibility(View.GONE);
            linearWeatherTemperature.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the inverse of the stored flag through setVibrationEnabled, so the change is logged
     * as well.
     */
    public void toggleVibration() {
        if (isVibrationEnabled()) {
            setVibrationEnabled(false);
        } else {
            setVibrationEnabled(true);
        }
    }

    /**
     * Stores the enum as a code from 0 for IOS_10 up to 5 for CONDENSED_DARK. These codes must
     * match the cases in getNotificationLayout. A style without a case here stores nothing.
     */
    public void setNotificationStyle(NotificationStyle notificationStyle) {

        switch (notificationStyle) {
            case IOS_10:
                LockPreferences.setNotificationStyle(context, 0);
                break;
            case IOS_10_DARK:
                LockPreferences.setNotificationStyle(context, 1);
                break;
            case MARSHMALLOW:
                LockPreferences.setNotificationStyle(context, 2);
                break;
            case MARSHMALLOW_DARK:
                LockPreferences.setNotificationStyle(context, 3);
                break;
            case CONDENSED:
                LockPreferences.setNotificationStyle(context, 4);
                break;
            case CONDENSED_DARK:
                LockPreferences.setNotificationStyle(context, 5);
                break;
        }
    }

    /**
     * Maps the stored code back to a layout, and reads 0 when nothing is stored. A code outside 0
     * to 5 keeps the initial notification_ios10 layout. For example, code 3 gives
     * notification_marshmallow_dark and code 9 gives notification_ios10.
     */
    public int getNotificationLayout() {
        int layoutRes = R.layout.notification_ios10;

        int style = LockPreferences.getNotificationStyle(context, 0);

        switch (style) {
            case 0:
                layoutRes = R.layout.notification_ios10;
                break;
            case 1:
                layoutRes = R.layout.notification_ios10dark;
                break;
            case 2:
                layoutRes = R.layout.notification_marshmallow;
                break;
            case 3:
                layoutRes = R.layout.notification_marshmallow_dark;
                break;
            case 4:
                layoutRes = R.layout.notification_condensed;
                break;
            case 5:
                layoutRes = R.layout.notification_condensed_dark;
                break;
        }

        return layoutRes;
    }
}

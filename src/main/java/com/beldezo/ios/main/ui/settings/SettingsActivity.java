/*
 * Attaches one click handler to the settings switches and rows in onCreate. Each click sends the
 * matching action to SettingsManager, opens a dialog or starts another screen, and then redraws
 * every view from SettingsManager. The same redraw runs in onResume, so changes made in the system
 * settings or in other screens show on return. SettingsManager also decides whether the keep-on,
 * sound and weather rows are visible.
 */
package com.beldezo.ios.main.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldezo.ios.main.ui.settings.manager.SettingsManager;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.moon.iphone.lockscreen.R;
import com.rm.rmswitch.RMSwitch;

/**
 * The main settings screen. Every view shows the stored state again each time it comes to the
 * front.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private RMSwitch switchEnablePin, securitySwitch, vibrationSwitch, weatherSwitch;
    private TextViewWithFont textNotificationStatus, textMusicControlStatus;
    private ImageView arrowVibrate;
    private LinearLayout linearKeepOn, linearSound, linearWeatherTemperature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        switchEnablePin = findViewById(R.id.switch_enable_pin);
        securitySwitch = findViewById(R.id.switch_security);
        vibrationSwitch = findViewById(R.id.switch_vibration);
        weatherSwitch = findViewById(R.id.switch_weather);
        textNotificationStatus = findViewById(R.id.text_notification_status);
        textMusicControlStatus = findViewById(R.id.text_music_control_status);
        arrowVibrate = findViewById(R.id.arrow_vibrate);
        linearKeepOn = findViewById(R.id.linear_keep_on);
        linearSound = findViewById(R.id.linear_sound);
        linearWeatherTemperature = findViewById(R.id.linear_weather_temperature);
        // linearSound and linearWeatherTemperature get no listener and are only shown or hidden;
        // the unlock-text row is looked up inline because no field holds it.
        for (View view : new View[]{switchEnablePin, securitySwitch, vibrationSwitch, arrowVibrate, weatherSwitch,
                textNotificationStatus, textMusicControlStatus, linearKeepOn, findViewById(R.id.linear_unlock_text)}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    private void refreshViews() {
        SettingsManager settings = SettingsManager.getInstance();
        // The weather switch is not passed here; its state comes from its own clicks.
        settings.refreshSettingsViews(switchEnablePin, textNotificationStatus, securitySwitch,
                textMusicControlStatus, vibrationSwitch, arrowVibrate);
        settings.setPinOptionsVisible(linearKeepOn, linearSound, linearWeatherTemperature);
    }

    @Override
    public void onClick(View v) {
        SettingsManager settings = SettingsManager.getInstance();
        switch (v.getId()) {
            case R.id.switch_enable_pin:
                settings.togglePinLock();
                break;
            case R.id.switch_security:
                // The security switch only ever calls disablePin, whatever its current state.
                settings.disablePin();
                break;
            case R.id.switch_vibration:
            // The arrow and the vibration switch trigger the same toggle.
            case R.id.arrow_vibrate:
                settings.toggleVibration();
                break;
            case R.id.switch_weather:
                // Reads the switch's checked state at click time and stores it as the weather
                // setting.
                settings.setWeatherEnabled(weatherSwitch.isChecked());
                break;
            case R.id.linear_keep_on:
                // The row named keep_on opens the time format dialog and passes it the stored
                // 24-hour flag.
                SettingsDialogs.showTimeFormatDialog(this, settings.is24HourFormat());
                break;
            case R.id.linear_unlock_text:
                SettingsDialogs.showChangeUnlockDialog(this);
                break;
            case R.id.text_notification_status:
                // Without notification access, the style screen is skipped and the system listener
                // settings open instead, so access can be granted first.
                if (settings.isNotificationAccessEnabled()) {
                    startActivity(new Intent(this, NotificationSettingsActivity.class));
                } else {
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }
                break;
            case R.id.text_music_control_status:
                // Music control opens the same system screen, since MusicService is also a
                // notification listener.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
        }
        // The redraw runs after every click, including clicks that only start another screen, so
        // the views match what SettingsManager reports.
        refreshViews();
    }
}

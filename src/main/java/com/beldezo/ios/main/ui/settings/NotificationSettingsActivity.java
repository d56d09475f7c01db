/*
 * Builds one radio button per NotificationStyle at runtime and checks the stored style. On every
 * change it saves the new style through SettingsManager and re-inflates the sample from the layout
 * SettingsManager reports. The stored value is read straight from LockPreferences as an int but
 * written through SettingsManager as the enum, so both sides must agree on the ordinal.
 */
package com.beldezo.ios.main.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beldezo.ios.main.ui.settings.manager.SettingsManager;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.moon.iphone.lockscreen.R;

/**
 * Lets the user choose the notification style; the chosen style's sample is shown below the
 * choices. It opens the picker of the apps whose notifications show.
 */
public class NotificationSettingsActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private ViewGroup preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        preview = findViewById(R.id.notification_preview);
        RadioGroup styles = findViewById(R.id.notification_styles);
        // The array needs an entry for every style, in enum order; otherwise
        // names[style.ordinal()] throws.
        String[] names = getResources().getStringArray(R.array.notification_style_names);
        // A choice's id is its style's ordinal, as SettingsManager stores it.
        for (NotificationStyle style : NotificationStyle.values()) {
            RadioButton button = new RadioButton(this);
            button.setId(style.ordinal());
            button.setText(names[style.ordinal()]);
            styles.addView(button);
        }
        // Default 0 checks the first style, IOS_10, when nothing has been stored yet.
        styles.check(LockPreferences.getNotificationStyle(this, 0));
        // The listener is attached after check, so restoring the stored choice does not save it
        // again or redraw the preview twice.
        styles.setOnCheckedChangeListener(this);
        showPreview();
        findViewById(R.id.choose_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotificationSettingsActivity.this, ApplicationPickerActivity.class));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is a button id, which here is the ordinal; for example, id 2 gives
        // MARSHMALLOW.
        SettingsManager.getInstance().setNotificationStyle(NotificationStyle.values()[checkedId]);
        showPreview();
    }

    private void showPreview() {
        // The old sample is removed first, since inflating into the preview appends and would
        // otherwise stack samples.
        preview.removeAllViews();
        getLayoutInflater().inflate(SettingsManager.getInstance().getNotificationLayout(), preview);
    }
}

/*
 * Activity that only sets activity_configuration_method_select as its content; any behavior comes
 * from that layout.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.moon.iphone.lockscreen.R;

public class ConfigurationMethodSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_method_select);
    }
}

/*
 * Application subclass whose onCreate hands the application to SettingsManager.initialize, ahead
 * of the getInstance calls the settings activities make.
 */
package com.beldezo.ios.main;

import android.app.Application;

import com.beldezo.ios.main.ui.settings.manager.SettingsManager;

/**
 * Initializes the settings facade once, before any screen can open.
 */
public class LockScreenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsManager.initialize(this);
    }
}

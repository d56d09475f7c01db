/*
 * Started and stopped by TemplateManager. While it is alive it keeps one ScreenOffReceiver
 * registered for screen-off broadcasts. The static screenOff flag is process-wide state, written
 * through setScreenOff and read through isScreenOff, and it does not depend on any service
 * instance.
 */
package com.caldano.lockscreentemplate.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.caldano.lockscreentemplate.receiver.ScreenOffReceiver;

/**
 * Runs while the lock is on. SCREEN_OFF can't be declared in a manifest, so its receiver is
 * registered here for as long as the service lives.
 */
public class LockScreenService extends Service {

    /**
     * Static, so it survives the service's own lifetime and resets only when the process ends.
     */
    private static boolean screenOff;

    private final ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    public static void setScreenOff(boolean off) {
        screenOff = off;
    }

    public static boolean isScreenOff() {
        return screenOff;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, which mirrors the registration in onCreate; leaving the
        // receiver registered would leak the service context.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Meant to be started only: binding returns null.
        return null;
    }
}

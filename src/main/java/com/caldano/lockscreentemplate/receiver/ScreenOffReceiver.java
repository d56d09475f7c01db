/*
 * Handles the screen-off broadcast. It marks `LockScreenService` as screen-off, then, only when
 * the lock is enabled in `LockPreferences`, hands the application context to `ScreenAdManager`.
 * Any other action is received but does nothing.
 */
package com.caldano.lockscreentemplate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;

import com.caldano.lockscreentemplate.utils.ScreenAdManager;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.caldano.lockscreentemplate.service.LockScreenService;

public class ScreenOffReceiver extends BroadcastReceiver {

    /**
     * Full-screen translucent window settings that place a view over the keyguard and dismiss it.
     */
    private static final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            PixelFormat.TRANSLUCENT);

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Keep the CPU awake briefly while the broadcast is handled
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakelock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
        // The 5000 ms timeout releases the lock on its own, so no explicit release is needed on
        // any path.
        wakelock.acquire(5000);

        // Only `ACTION_SCREEN_OFF` has a case; other actions fall through with no work.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                onScreenOff(context);
                break;

        }
    }

    private void onScreenOff(Context context) {
        Log.e("screenOFF", "time: " + System.currentTimeMillis());
        // Set whether or not the lock is enabled.
        LockScreenService.setScreenOff(true);
        if (LockPreferences.isLockEnabled(context.getApplicationContext())) {
            // The application context is passed, which outlives this single `onReceive` call.
            ScreenAdManager.getInstance().onScreenOff(context.getApplicationContext());
        }
    }

}

/*
 * Holds one shared instance. enableLock starts LockScreenService and disableLock stops it, each
 * with an explicit intent. Starting a service that is already running only delivers another start,
 * so repeated enables never create a second service.
 */
package com.caldano.lockscreentemplate.util;

import android.content.Context;
import android.content.Intent;

import com.caldano.lockscreentemplate.service.LockScreenService;

/**
 * Turns the lock on and off by running LockScreenService.
 */
public class TemplateManager {

    private static final TemplateManager instance = new TemplateManager();

    public static TemplateManager getInstance() {
        return instance;
    }

    public void enableLock(Context context) {
        context.startService(new Intent(context, LockScreenService.class));
    }

    public void disableLock(Context context) {
        context.stopService(new Intent(context, LockScreenService.class));
    }
}

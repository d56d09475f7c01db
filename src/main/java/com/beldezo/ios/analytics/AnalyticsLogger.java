/*
 * Sends each analytics event to the Android log under the Analytics tag, prefixed with the app's
 * package name.
 */
package com.beldezo.ios.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's analytics events to the log.
 */
public class AnalyticsLogger {

    public static void logEvent(Context context, String event) {
        Log.i("Analytics", context.getPackageName() + ": " + event);
    }
}

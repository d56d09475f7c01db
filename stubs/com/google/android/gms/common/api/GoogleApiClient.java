package com.google.android.gms.common.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' API client (its module is not served at a version for the
 * support library): an auto-managed client connects to the Play services app and reports
 * SERVICE_MISSING to its listener while that app is not installed.
 */
public class GoogleApiClient {

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private OnConnectionFailedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in serves no API, so the APIs asked for change nothing. */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.listener = listener;
            return this;
        }

        public GoogleApiClient build() {
            if (listener != null) {
                connect(context, listener);
            }
            return new GoogleApiClient();
        }
    }

    /**
     * Only checks whether the Play services package is installed, while the real client binds to
     * the service and can fail for other reasons, such as an outdated version.
     */
    private static void connect(Context context, final OnConnectionFailedListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                }
            });
        }
    }
}

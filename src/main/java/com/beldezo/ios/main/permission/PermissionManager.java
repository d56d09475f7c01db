/*
 * Wraps one activity's runtime permission requests around a PermissionType. requestPermission
 * either reports at once or asks the system with the type's ordinal as request code, and
 * onRequestPermissionsResult turns that code back into the type before calling the callback.
 * Instances come only from PermissionManagerBuilder, which takes the activity first and the
 * callback second. The activity and callback stay fixed for the manager's life.
 */
package com.beldezo.ios.main.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions for an activity and reports the outcome, with the permission's
 * type, to its callback. The activity hands its onRequestPermissionsResult on to this.
 */
public class PermissionManager {

    public interface PermissionCallback {

        void onPermissionsGranted(String[] permissions, PermissionType type);

        void onPermissionsDenied(String[] permissions, PermissionType type);
    }

    private final Activity activity;
    private final PermissionCallback callback;

    /**
     * Private so that the builder is the only way to create a manager.
     */
    private PermissionManager(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A permission already held is reported granted at once; otherwise the system is asked, with
     * the type's ordinal as the request code.
     */
    public void requestPermission(String permission, PermissionType type) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted(new String[]{permission}, type);
        } else {
            // The request code is the ordinal, so CAMERA asks with code 0 and LOCATION with code
            // 1.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, type.ordinal());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes outside 0 to values().length - 1 belong to other requests of the activity and are
        // ignored, so no callback fires for them.
        if (requestCode < 0 || requestCode >= PermissionType.values().length) {
            return;
        }
        // An empty result array counts as denied; otherwise every entry must be granted. For
        // example, {GRANTED, DENIED} gives true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Maps the code back to its type; this relies on the enum's order being the same as it was
        // when the request was made.
        PermissionType type = PermissionType.values()[requestCode];
        if (granted) {
            callback.onPermissionsGranted(permissions, type);
        } else {
            callback.onPermissionsDenied(permissions, type);
        }
    }

    public static class PermissionManagerBuilder {
        private final Activity activity;
        /**
         * setCallback must be called before build, since both result paths call the callback
         * without a null check.
         */
        private PermissionCallback callback;

        public PermissionManagerBuilder(Activity activity) {
            this.activity = activity;
        }

        public PermissionManagerBuilder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionManager build() {
            return new PermissionManager(activity, callback);
        }
    }
}

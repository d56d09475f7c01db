package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings. Developer mode only changes how often a server
 * may be asked, and the stand-in has none.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        /**
         * The flag is not kept in this stub.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

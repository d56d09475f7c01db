package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for App Invites' invitation: the intent that asks Play services to send invitations,
 * and the sent invitations' ids from its result.
 */
public class AppInviteInvitation {

    private static final String ACTION = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    private static final String IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(IDS);
        return resultCode != Activity.RESULT_OK || ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        /**
         * Any message length is accepted here, while the real builder rejects a message over its
         * length limit with an exception.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri image) {
            intent.putExtra("customImage", image);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            intent.putExtra("callToActionText", text);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}

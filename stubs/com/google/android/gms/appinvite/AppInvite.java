package com.google.android.gms.appinvite;

/**
 * Stand-in for the App Invites API (not served at a version for the support library).
 */
public class AppInvite {

    public static final Object API = new Object();
}

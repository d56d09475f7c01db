package com.caldano.lockscreentemplate;

import com.moon.iphone.lockscreen.R;

/**
 * The app's view ids that the template's screens use.
 */
public final class IdRes {

    public static final int draw_permission_button = R.id.draw_permission_button;
}

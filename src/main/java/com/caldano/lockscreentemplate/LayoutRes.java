package com.caldano.lockscreentemplate;

import com.moon.iphone.lockscreen.R;

/**
 * The app's layouts that the template's screens use.
 */
public final class LayoutRes {

    public static final int activity_no_draw_overlay_permission = R.layout.activity_no_draw_overlay_permission;
}

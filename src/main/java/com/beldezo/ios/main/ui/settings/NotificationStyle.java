/*
 * Six styles in light and dark pairs; their declaration order fixes the stored ordinals and the
 * radio button ids.
 */
package com.beldezo.ios.main.ui.settings;

/**
 * The looks a notification can take on the lock screen.
 */
public enum NotificationStyle {
    IOS_10, IOS_10_DARK, MARSHMALLOW, MARSHMALLOW_DARK, CONDENSED, CONDENSED_DARK
}

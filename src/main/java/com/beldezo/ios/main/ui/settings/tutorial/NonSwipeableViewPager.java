/*
 * ViewPager that ignores touch input while swipeEnabled is false, by declining both to intercept
 * and to handle touch events. Swiping is on by default.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be turned off; setCurrentItem still moves it.
 */
public class NonSwipeableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits: when swiping is off, super is never called, so the pager neither takes
        // touches from its children nor tracks a drag.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}

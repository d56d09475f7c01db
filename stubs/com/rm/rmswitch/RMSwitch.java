package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the RMSwitch library (not served): a plain framework switch.
 */
public class RMSwitch extends Switch {

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

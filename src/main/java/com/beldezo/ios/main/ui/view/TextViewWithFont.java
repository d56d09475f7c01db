/*
 * TextView subclass with the two constructors needed to create it in code and to inflate it from
 * layout XML.
 */
package com.beldezo.ios.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view; it keeps the theme's font.
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

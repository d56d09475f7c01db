package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Audience Network stand-in: the AdChoices label of a native ad.
 */
public class b_2 extends TextView {

    public b_2(Context context, u nativeAd) {
        super(context);
        setText("AdChoices");
    }
}

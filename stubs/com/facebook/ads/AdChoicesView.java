package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Audience Network stand-in: the AdChoices label of a native ad.
 */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
        // Shows plain text, while the real view shows the AdChoices icon.
        setText("AdChoices");
    }
}

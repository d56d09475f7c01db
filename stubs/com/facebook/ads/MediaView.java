package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Audience Network stand-in: the view that shows a native ad's media; the stand-in's ads have none.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only sets a description, while the real view displays the ad's image or video.
        setContentDescription(nativeAd.getAdTitle());
    }
}

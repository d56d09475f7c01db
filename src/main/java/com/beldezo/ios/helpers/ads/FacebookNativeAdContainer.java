package com.beldezo.ios.helpers.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.l;
import com.facebook.ads.u;
import com.moon.iphone.lockscreen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Stays hidden until its own ad reports a load, then fills the title, body, CTA, icon and media
 * views.
 */
public class FacebookNativeAdContainer extends RelativeLayout implements i, l {

    private View headerLayout, buttonFrame;

    private TextView titleView;
    private TextView bodyView;
    private TextView ctaButton;
    private MediaView mediaView;
    private ImageView iconView;
    private u nativeAd;

    private AdLoadedListener adLoadedListener;

    private AdClickedListener adClickedListener;

    public void setOnAdLoadedListener(final AdLoadedListener adLoadedListener) {
        this.adLoadedListener = adLoadedListener;
    }

    public void setOnAdClickedListener(final AdClickedListener adClickedListener) {
        this.adClickedListener = adClickedListener;
    }

    public FacebookNativeAdContainer(Context context) {
        super(context);
    }

    public FacebookNativeAdContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FacebookNativeAdContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @TargetApi(value = 21)
    public FacebookNativeAdContainer(Context context, AttributeSet attributeSet, int i, int j) {
        super(context, attributeSet, i, j);
    }

    /**
     * Loads a native ad for the given placement and inflates the ad layout.
     */
    public void loadAd(String placementId) {
        // Hidden first so an ad that never loads leaves no empty space.
        setVisibility(GONE);
        nativeAd = new u(getContext(), placementId);
        nativeAd.a((i) this);
        nativeAd.a((l) this);
        nativeAd.b(false);
        if (!nativeAd.c()) nativeAd.a();
        // Each call inflates the layout again into this container, so a second loadAd call adds a
        // second set of views.
        inflate(getContext(), R.layout.ad_container, this);
        titleView = (TextView) findViewById(R.id.ad_title);
        bodyView = (TextView) findViewById(R.id.ad_body);
        ctaButton = (TextView) findViewById(R.id.ad_cta_button);
        iconView = (ImageView) findViewById(R.id.ad_icon);
        mediaView = (MediaView) findViewById(R.id.ad_mediaview);

        headerLayout = findViewById(R.id.header_layout);
        buttonFrame = findViewById(R.id.button_frame);

        b_2 adChoicesView = new b_2(getContext(), nativeAd);

        // The surrounding frame and the AdChoices view get separate click listeners.
        findViewById(R.id.adchoices_frame).setOnClickListener(new AdChoicesClickListener(this, adChoicesView));
        adChoicesView.setOnClickListener(new AdContainerClickListener(this));
        ((FrameLayout) findViewById(R.id.adchoices_frame)).addView(adChoicesView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also releases an ad that has not loaded yet.
        if (nativeAd != null) {
            nativeAd.n();
            nativeAd.b();
        }
    }

    @Override
    public void a(a_2 ad, h error) {
        Log.i("AdContainer", "onAdError");
    }


    @Override
    public void a(a_2 ad) {
        Log.i("AdContainer", "onAdLoaded");
        // Reference comparison: only the ad from the latest loadAd call fills the views and is
        // reported, and an ad from an earlier call is ignored.
        if (ad == nativeAd) {
            if (adLoadedListener != null) adLoadedListener.onAdLoaded();
            Picasso.with(getContext()).load(nativeAd.d().a()).into(iconView);
            titleView.setText(nativeAd.f());
            bodyView.setText(nativeAd.g());
            ctaButton.setText(nativeAd.h());
            mediaView.setNativeAd(nativeAd);
            // Only these four views are passed with the container; the icon, title and body are
            // not in the list.
            List<View> adViews = new ArrayList<>();
            adViews.add(headerLayout);
            adViews.add(mediaView);
            adViews.add(ctaButton);
            adViews.add(buttonFrame);
            nativeAd.a(this, adViews);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void b(a_2 ad) {
        Log.e("AdContainer", "onAdClicked");
        // Notified for any ad, with no check against nativeAd.
        if (adClickedListener != null) adClickedListener.onAdClicked();
    }


    @Override
    public void c(a_2 ad) {
        if (ad == nativeAd) {
            Log.e("AdContainer", "IMPRESSION LOGGED!!!");
        }
    }
}

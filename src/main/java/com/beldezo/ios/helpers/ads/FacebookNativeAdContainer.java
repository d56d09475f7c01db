/*
 * Loads one Facebook native ad into an inflated layout and keeps the container hidden until that
 * ad arrives. `loadAd` hides the view, starts the request and looks up the child views.
 * `onAdLoaded` then fills those views, registers which ones respond to taps, and makes the
 * container visible. `onDetachedFromWindow` unregisters and destroys the ad. The optional loaded
 * and clicked listeners are invoked from the SDK callbacks that this class receives as its own
 * `AdListener` and `ImpressionListener`.
 */
package com.beldezo.ios.helpers.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.moon.iphone.lockscreen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdContainer extends RelativeLayout implements AdListener, ImpressionListener {

    /**
     * Both are passed to `registerViewForInteraction`, together with the media view and the
     * call-to-action button.
     */
    private View headerLayout, buttonFrame;

    private TextView titleView;
    private TextView bodyView;
    private TextView ctaButton;
    private MediaView mediaView;
    private ImageView iconView;
    /**
     * Replaced on every `loadAd` call; callbacks compare against it by reference to tell the
     * current ad from older ones.
     */
    private NativeAd nativeAd;

    /**
     * Null until set; a null listener is simply skipped when the ad loads.
     */
    private AdLoadedListener adLoadedListener;

    /**
     * Null until set; a null listener is simply skipped on a click.
     */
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

    public FacebookNativeAdContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FacebookNativeAdContainer(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Loads a native ad for the given placement and inflates the ad layout.
     */
    public void loadAd(String placementId) {
        // Stays gone until `onAdLoaded` sets it visible, so a failed load leaves nothing on
        // screen.
        setVisibility(GONE);
        nativeAd = new NativeAd(getContext(), placementId);
        nativeAd.setAdListener(this);
        nativeAd.setImpressionListener(this);
        nativeAd.setMediaViewAutoplay(false);
        if (!nativeAd.isAdLoaded()) nativeAd.loadAd();
        inflate(getContext(), R.layout.ad_container, this);
        // These lookups happen in the same call that starts the load, so the fields are ready when
        // `onAdLoaded` writes into them.
        titleView = findViewById(R.id.ad_title);
        bodyView = findViewById(R.id.ad_body);
        ctaButton = findViewById(R.id.ad_cta_button);
        iconView = findViewById(R.id.ad_icon);
        mediaView = findViewById(R.id.ad_mediaview);

        headerLayout = findViewById(R.id.header_layout);
        buttonFrame = findViewById(R.id.button_frame);

        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd);

        // Taps on the surrounding frame and on the AdChoices view itself are routed to separate
        // listeners, each holding this container.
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
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only logs; the container stays gone and no listener is told.
        Log.i("AdContainer", "onAdError");
    }


    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("AdContainer", "onAdLoaded");
        // Reference comparison: only the ad from the latest loadAd call fills the views and is
        // reported, and an ad from an earlier call is ignored.
        if (ad == nativeAd) {
            // The listener is notified before the text, icon and media are bound.
            if (adLoadedListener != null) adLoadedListener.onAdLoaded();
            Picasso.with(getContext()).load(nativeAd.getAdIcon().getUrl()).into(iconView);
            titleView.setText(nativeAd.getAdTitle());
            bodyView.setText(nativeAd.getAdBody());
            ctaButton.setText(nativeAd.getAdCallToAction());
            mediaView.setNativeAd(nativeAd);
            List<View> adViews = new ArrayList<>();
            adViews.add(headerLayout);
            adViews.add(mediaView);
            adViews.add(ctaButton);
            adViews.add(buttonFrame);
            // The container is the ad view, and only the listed children are registered as
            // clickable for the ad.
            nativeAd.registerViewForInteraction(this, adViews);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("AdContainer", "onAdClicked");
        // Unlike load and impression, clicks are not filtered by the `nativeAd` reference.
        if (adClickedListener != null) adClickedListener.onAdClicked();
    }


    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions of stale ads are ignored and current ones are only logged.
        if (ad == nativeAd) {
            Log.e("AdContainer", "IMPRESSION LOGGED!!!");
        }
    }
}

package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Audience Network stand-in: a native ad. A load delivers an ad only for a placement that a test
 * has given content (setContent); any other reports no fill.
 */
public class NativeAd implements Ad {

    private static final Map<String, String[]> contents = new HashMap<>();

    private final String placementId;
    private AdListener listener;
    private ImpressionListener impressionListener;
    private String[] content;

    /** The icon's address. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Gives a placement its ad: title, body, call to action and icon address. */
    public static void setContent(String placementId, String title, String body, String callToAction, String iconUrl) {
        contents.put(placementId, new String[]{title, body, callToAction, iconUrl});
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    /** The stand-in's ads have no video to play. */
    public void setMediaViewAutoplay(boolean autoplay) {
    }

    /** Whether the ad has loaded. */
    public boolean isAdLoaded() {
        return content != null;
    }

    /** Loads the ad; the listener hears of it on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Content comes only from setContent, not from a network request as in the real
                // SDK, so an unknown placement always yields a No fill error.
                content = contents.get(placementId);
                if (content == null) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public Image getAdIcon() {
        return new Image(content[3]);
    }

    public String getAdTitle() {
        return content[0];
    }

    public String getAdBody() {
        return content[1];
    }

    public String getAdCallToAction() {
        return content[2];
    }

    /** Clicks on the container and the given views are the ad's clicks; showing it is an impression. */
    public void registerViewForInteraction(View container, List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        };
        container.setOnClickListener(click);
        for (View view : views) {
            view.setOnClickListener(click);
        }
        // The impression is reported as soon as the views are registered, while the real SDK waits
        // until the ad is shown on screen.
        if (impressionListener != null) {
            impressionListener.onLoggingImpression(this);
        }
    }

    /** Unregisters the views. */
    public void unregisterView() {
    }

    /** Releases the ad. */
    public void destroy() {
        content = null;
    }
}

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
public class u implements a_2 {

    private static final Map<String, String[]> contents = new HashMap<>();

    private final String placementId;
    private i listener;
    private l impressionListener;
    private String[] content;

    /** The icon's address. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }

    public u(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Gives a placement its ad: title, body, call to action and icon address. */
    public static void setContent(String placementId, String title, String body, String callToAction, String iconUrl) {
        contents.put(placementId, new String[]{title, body, callToAction, iconUrl});
    }

    public void a(i listener) {
        this.listener = listener;
    }

    public void a(l impressionListener) {
        this.impressionListener = impressionListener;
    }

    /** A load option of the SDK's; the stand-in has nothing it changes. */
    public void b(boolean option) {
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return content != null;
    }

    /** Loads the ad; the listener hears of it on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                content = contents.get(placementId);
                if (content == null) {
                    listener.a(u.this, new h("No fill"));
                } else {
                    listener.a(u.this);
                }
            }
        });
    }

    public Image d() {
        return new Image(content[3]);
    }

    public String f() {
        return content[0];
    }

    public String g() {
        return content[1];
    }

    public String h() {
        return content[2];
    }

    /** Clicks on the container and the given views are the ad's clicks; showing it is an impression. */
    public void a(View container, List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b(u.this);
            }
        };
        container.setOnClickListener(click);
        for (View view : views) {
            view.setOnClickListener(click);
        }
        if (impressionListener != null) {
            impressionListener.c(this);
        }
    }

    /** Unregisters the views. */
    public void n() {
    }

    /** Releases the ad. */
    public void b() {
        content = null;
    }
}

/*
 * Two threads share the work: a tick on the main thread reschedules itself and checks the
 * switches, and a single background thread does the network call and publishes the body. The
 * location comes in through setLocation from WorkingConditionResolver. Nothing is fetched until
 * start posts the first tick. stop only removes pending ticks, so a fetch already queued still
 * runs and may still replace currentWeather.
 */
package com.caldano.owm.service;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * While enabled and started, fetches the current weather for the known location from the
 * OpenWeatherMap API every half hour and keeps the last answer.
 */
public class OpenWeatherMapClient {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms between ticks.
     */
    public static final long INTERVAL_MILLIS = 30 * 60 * 1000;
    /** The project's OpenWeatherMap key. */
    private static final String API_KEY = "";
    private static final OpenWeatherMapClient instance = new OpenWeatherMapClient();

    /**
     * Bound to the main looper, so tick and its checks always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so fetches run one at a time in the order queued, and a slow request delays the
     * next.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean weatherEnabled;
    /**
     * volatile because the resolver writes it and the main-thread tick reads it; currentWeather is
     * likewise written on the executor thread and read by any caller.
     */
    private volatile Location location;
    private volatile String currentWeather;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Read once into a local so the queued fetch uses the same location the check saw,
            // even if setLocation replaces it meanwhile.
            final Location at = location;
            if (weatherEnabled && at != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fetch(at);
                    }
                });
            }
            // Rescheduled whether or not a fetch was queued, so turning weather on or a first
            // location is picked up at the next tick, up to 30 minutes later.
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public static OpenWeatherMapClient get() {
        return instance;
    }

    public void setWeatherEnabled(boolean enabled) {
        weatherEnabled = enabled;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The API's JSON answer of the last successful fetch, or null before one.
     */
    public String getCurrentWeather() {
        return currentWeather;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void fetch(Location at) {
        try {
            URL url = new URL("http://api.openweathermap.org/data/2.5/weather?lat=" + at.getLatitude()
                    + "&lon=" + at.getLongitude() + "&units=metric&appid=" + API_KEY);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // A non-200 answer or an IOException leaves the previous answer in place.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.w("OWM", "weather request failed: " + connection.getResponseCode());
                    return;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                currentWeather = body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("OWM", "weather request failed", e);
        }
    }
}

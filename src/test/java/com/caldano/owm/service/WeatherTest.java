package com.caldano.owm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.beldezo.ios.main.ui.settings.manager.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.OpenWeatherMapServer;

/**
 * Runs OpenWeatherMapClient against a local OpenWeatherMapServer. With weather enabled and a known
 * location, it fetches the current weather for that position and repeats every INTERVAL_MILLIS. It
 * stops once weather is disabled. The server starts before each test and stops after, with weather
 * turned off first so no scheduled fetch outlives the test.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private final OpenWeatherMapServer server = new OpenWeatherMapServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        SettingsManager.getInstance().setWeatherEnabled(false);
        server.stop();
    }

    /** Runs what is due on the main thread, then waits for the fetch it started. */
    private String weatherAfter(Duration time, String expected) throws InterruptedException {
        // Idling the main looper runs the work due within time. The result arrives asynchronously,
        // so the loop then polls up to 50 times at 20 ms, about one second, for the expected text.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (int i = 0; i < 50 && !expected.equals(OpenWeatherMapClient.get().getCurrentWeather()); i++) {
            Thread.sleep(20);
        }
        return OpenWeatherMapClient.get().getCurrentWeather();
    }

    @Test
    public void fetchesTheWeatherForTheKnownLocationUntilStopped() throws Exception {
        SettingsManager.getInstance().setWeatherEnabled(true);
        // Without a location permission or fix nothing is fetched and the weather stays null;
        // waiting for none just spends the full second.
        assertNull(weatherAfter(Duration.ZERO, "none"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.25);
        here.setLongitude(21.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        server.setWeather(52.25, 21.0, "{\"temp\":3}");
        // Enabling again, now with a location, starts a fetch for 52.25, 21.0.
        SettingsManager.getInstance().setWeatherEnabled(true);
        assertEquals("{\"temp\":3}", weatherAfter(Duration.ZERO, "{\"temp\":3}"));

        server.setWeather(52.25, 21.0, "{\"temp\":4}");
        // Idling for one interval brings the next scheduled fetch, which picks up the server's new
        // reply.
        Duration interval = Duration.ofMillis(OpenWeatherMapClient.INTERVAL_MILLIS);
        assertEquals("{\"temp\":4}", weatherAfter(interval, "{\"temp\":4}"));

        SettingsManager.getInstance().setWeatherEnabled(false);
        server.setWeather(52.25, 21.0, "{\"temp\":5}");
        // After disabling, a further interval fetches nothing, so the last reply, temp 4, stays.
        assertEquals("{\"temp\":4}", weatherAfter(interval, "{\"temp\":5}"));
    }
}

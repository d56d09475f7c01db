package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OpenWeatherMap API: answers /data/2.5/weather with the weather given for the
 * asked location, and 404 for a location it has none for.
 */
public class OpenWeatherMapServer extends StubServer {

    private final Map<String, String> weather = new ConcurrentHashMap<>();

    public void setWeather(double lat, double lon, String json) {
        weather.put(lat + "," + lon, json);
    }

    @Override
    protected String answer(String path, Map<String, String> query) {
        if (!path.equals("/data/2.5/weather") || !query.containsKey("lat") || !query.containsKey("lon")) {
            return null;
        }
        return weather.get(Double.parseDouble(query.get("lat")) + "," + Double.parseDouble(query.get("lon")));
    }
}

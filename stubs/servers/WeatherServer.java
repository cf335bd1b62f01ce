// Stand-in for the weather server (Open-Meteo's forecast): GET
// /forecast?latitude=&longitude=&current=weather_code,temperature_2m answers clear sky with a
// temperature that falls with the latitude, in WeatherResponse's shape.
package servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.Map;

final class WeatherServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServers.query(exchange);
        double latitude = Double.parseDouble(params.get("latitude"));
        double temperature = Math.round((30 - 0.5 * Math.abs(latitude)) * 10) / 10.0;
        Map<String, Object> current = Map.of("temperature_2m", temperature, "weather_code", 0);
        // Open-Meteo's reply also carries longitude, timezone and units; this one carries none.
        StubServers.reply(exchange, 200, new Gson().toJson(Map.of("latitude", latitude, "current", current)));
    }
}

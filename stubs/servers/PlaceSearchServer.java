// Stand-in for the app's place-search server: GET /location?q=... answers the places of a small
// list whose name or address contains the query, in SearchResponse's shape.
package servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PlaceSearchServer implements HttpHandler {
    /** Name, address, latitude, longitude. */
    private static final String[][] PLACES = {
        {"Paris", "Paris, Île-de-France, France", "48.8566", "2.3522"},
        {"Parma", "Parma, Emilia-Romagna, Italy", "44.8015", "10.3279"},
        {"London", "London, England, United Kingdom", "51.5072", "-0.1276"},
        {"New York", "New York, NY, United States", "40.7128", "-74.0060"},
        {"Tromsø", "Tromsø, Troms, Norway", "69.6492", "18.9553"},
        {"Tokyo", "Tokyo, Japan", "35.6762", "139.6503"},
        {"Sydney", "Sydney, New South Wales, Australia", "-33.8688", "151.2093"},
        {"Cape Town", "Cape Town, Western Cape, South Africa", "-33.9249", "18.4241"},
        {"Reykjavík", "Reykjavík, Capital Region, Iceland", "64.1466", "-21.9426"},
        {"Quito", "Quito, Pichincha, Ecuador", "-0.1807", "-78.4678"},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServers.query(exchange);
        String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] place : PLACES) {
            if (!q.isEmpty() && (place[0].toLowerCase(Locale.ROOT).contains(q) || place[1].toLowerCase(Locale.ROOT).contains(q))) {
                data.add(Map.of("name", place[0], "formatted", place[1], "geometry", Map.of("lat", place[2], "lng", place[3])));
            }
        }
        StubServers.reply(exchange, 200, new Gson().toJson(Map.of("status", "success", "data", data)));
    }
}

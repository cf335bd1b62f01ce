// Stand-in for the app's own servers (place search, routing, weather and promo code), which can't
// be had here: one HTTP server on this machine's loopback address serves all four, and the app's
// base URL settings (system properties) are pointed at it.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServers {
    private StubServers() {
    }

    /** Starts the servers on [port] of the loopback address (0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/location", new PlaceSearchServer());
        server.createContext("/routed-car/route/v1/driving/", new RoutingServer());
        server.createContext("/forecast", new WeatherServer());
        server.createContext("/promo", new PromoServer());
        server.start();
        return server;
    }

    /** Points the app's search, routing, weather and promo base URLs at [server]. */
    public static void pointAppAt(HttpServer server) {
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        for (String name : new String[] {"search", "routing", "weather", "promo"}) {
            System.setProperty("sunposition." + name + ".url", base);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        pointAppAt(server);
        System.out.println("Stand-in servers at " + System.getProperty("sunposition.search.url"));
    }
}

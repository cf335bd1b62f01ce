// Stand-in for the routing server (OSRM's route service): GET
// /routed-car/route/v1/driving/lng,lat;lng,lat answers a route that runs first along the start's
// parallel, then along the end's meridian, in steps of at most 10 km, with the real distance and
// bearing of each step and 50 km/h for its duration, in RouteResponse's shape.
package servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoutingServer implements HttpHandler {
    private static final double EARTH_RADIUS_M = 6_371_000.0;
    private static final double SPEED_M_PER_S = 50_000.0 / 3600.0;
    private static final double MAX_STEP_M = 10_000.0;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Coordinates past the second are ignored, where OSRM routes through each; with fewer than
        // two pairs this throws, where OSRM answers an error code.
        String[] ends = path.substring(path.lastIndexOf('/') + 1).split(";");
        double[] from = parse(ends[0]);
        double[] to = parse(ends[1]);
        List<double[]> corners = List.of(from, new double[] {to[0], from[1]}, to);
        List<Map<String, Object>> steps = new ArrayList<>();
        List<List<Double>> line = new ArrayList<>();
        line.add(List.of(from[0], from[1]));
        double distance = 0;
        double bearingBefore = 0;
        for (int c = 0; c + 1 < corners.size(); c++) {
            double[] a = corners.get(c);
            double[] b = corners.get(c + 1);
            int parts = (int) Math.max(1, Math.ceil(haversine(a, b) / MAX_STEP_M));
            for (int i = 0; i < parts; i++) {
                double[] p = lerp(a, b, (double) i / parts);
                double[] q = lerp(a, b, (double) (i + 1) / parts);
                double length = haversine(p, q);
                if (length == 0) {
                    continue;
                }
                double bearing = bearing(p, q);
                steps.add(step(p, List.of(List.of(p[0], p[1]), List.of(q[0], q[1])), length, bearingBefore, bearing));
                line.add(List.of(q[0], q[1]));
                distance += length;
                bearingBefore = bearing;
            }
        }
        steps.add(step(to, List.of(List.of(to[0], to[1]), List.of(to[0], to[1])), 0, bearingBefore, 0));
        double duration = distance / SPEED_M_PER_S;
        // The query is never read, so geometry is always GeoJSON, where OSRM sends an encoded
        // polyline unless GeoJSON is requested.
        Map<String, Object> geometry = Map.of("type", "LineString", "coordinates", line);
        Map<String, Object> leg = Map.of("steps", steps, "summary", "", "weight", duration, "duration", duration, "distance", distance);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("geometry", geometry);
        route.put("legs", List.of(leg));
        route.put("weight_name", "routability");
        route.put("weight", duration);
        route.put("duration", duration);
        route.put("distance", distance);
        List<Map<String, Object>> waypoints = List.of(
            Map.of("name", "", "distance", 0.0, "location", List.of(from[0], from[1])),
            Map.of("name", "", "distance", 0.0, "location", List.of(to[0], to[1])));
        StubServers.reply(exchange, 200, new Gson().toJson(Map.of("code", "Ok", "routes", List.of(route), "waypoints", waypoints)));
    }

    private static Map<String, Object> step(double[] at, List<List<Double>> coordinates, double length, double before, double after) {
        double duration = length / SPEED_M_PER_S;
        // OSRM maneuvers also carry a type such as depart or arrive, and its steps a name and
        // mode; these have none.
        return Map.of(
            "geometry", Map.of("type", "LineString", "coordinates", coordinates),
            "maneuver", Map.of("bearing_before", (int) Math.round(before) % 360, "bearing_after", (int) Math.round(after) % 360, "location", List.of(at[0], at[1])),
            "weight", duration, "duration", duration, "distance", length);
    }

    /** "lng,lat" as {lng, lat}. */
    private static double[] parse(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double[] lerp(double[] a, double[] b, double t) {
        return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    /** Initial bearing from a to b, degrees clockwise from north. */
    static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}

package app.map;

import com.mapbox.geojson.Point;

import fh.q_2;

public abstract class MapDefaults {
    public static Point defaultPoint;
    public static String defaultScreen;

    static {
        // Longitude comes first and latitude second, as fromLngLat requires.
        Point point = Point.fromLngLat(2.2945, 48.8584);
        q_2.p(point, "fromLngLat(...)");
        MapDefaults.defaultPoint = point;
        MapDefaults.defaultScreen = "explore_page";
    }
}

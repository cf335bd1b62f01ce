/*
 * Static map defaults, a fallback point and a starting screen name, both assigned once when the
 * class loads.
 */
package app.map;

import com.mapbox.geojson.Point;

import kotlin.jvm.internal.Intrinsics;

public abstract class MapDefaults {
    public static Point defaultPoint;
    public static String defaultScreen;

    static {
        // Mapbox points take longitude first, then latitude.
        Point point = Point.fromLngLat(2.2945, 48.8584);
        Intrinsics.checkNotNullExpressionValue(point, "fromLngLat(...)");
        MapDefaults.defaultPoint = point;
        MapDefaults.defaultScreen = "explore_page";
    }
}

/*
 * Holds one GeoJSON source: its id, empty property and metadata maps, a source URL that starts
 * empty rather than null, and a GeoJson that stays null until assigned.
 */
package app.geojson;

import com.mapbox.geojson.GeoJson;

import java.util.HashMap;

public final class GeoJsonSource {

    public final String id;

    public final HashMap properties;

    public final HashMap metadata;

    public String sourceUrl;

    public GeoJson geoJson;

    public GeoJsonSource(String id) {
        this.id = id;
        this.properties = new HashMap();
        this.metadata = new HashMap();
        this.sourceUrl = "";
    }
}

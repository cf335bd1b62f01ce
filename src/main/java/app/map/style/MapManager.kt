/*
 * Owns one Mapbox view for the explore map. On creation it turns off the view's built-in compass,
 * attribution, logo and scale bar. loadMap then loads a style through CameraFlyToOnLoad. Each load
 * adds an atmosphere sky layer if the style has none, then hands the style to the caller.
 * updateForEvents is the same load for callers that do not need the style.
 */
package app.map.style

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

/**
 * The explore map: loads a style, then flies the camera to the place (CameraFlyToOnLoad) and
 * keeps the loaded style for the lights and the sky.
 */
class MapManager(
    val context: Context,
    val mapView: MapView,
    val analytics: FirebaseAnalytics,
) {
    /** The last style loaded; null until the first one has loaded. */
    @JvmField
    var style: Style? = null

    /** The zoom the camera flies to when a style has loaded. */
    @JvmField
    var zoom: Double = 16.0

    init {
        // The screen draws its own compass; the map's own decorations are hidden.
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.logo.enabled = false
        mapView.scalebar.enabled = false
    }

    /**
     * Loads [mapStyle]; once it has loaded, the style gets a sky layer (which the sky colour,
     * SkyLayerOnStyleLoaded, turns into a gradient), the camera flies to [center] and [onLoaded]
     * runs with the style.
     */
    fun loadMap(mapStyle: String, center: Point, onLoaded: (Style) -> Any?) {
        mapView.getMapboxMap().loadStyle(mapStyle, CameraFlyToOnLoad(this, { style ->
            if (!style.styleLayerExists("sky")) {
                // The existence check keeps a reload of the same style from adding a second layer
                // with the id "sky", which Mapbox does not allow.
                style.addLayer(skyLayer("sky") { skyType(SkyType.ATMOSPHERE) })
            }
            onLoaded(style)
        }, center))
    }

    /** Loads [mapStyle] again for [center] and runs [onUpdated] once it has loaded. */
    fun updateForEvents(mapStyle: String, center: Point, onUpdated: () -> Unit) {
        // The loaded style is dropped here; the lambda only runs onUpdated.
        loadMap(mapStyle, center) { onUpdated() }
    }
}

// Stand-in for the Mapbox Maps SDK v11, which no registry serves and which renders with its own
// engine: MapView is a plain View that draws nothing; styles, sources, layers and the camera are
// kept as data, so the app's calls run and can be read back.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val mapboxMap = MapboxMap(this)
    var started = false
        private set

    fun onStart() { started = true }
    fun onStop() { started = false }
    fun onLowMemory() {}
    fun onDestroy() {}
}

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class CameraOptions private constructor(val center: Point?, val zoom: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        fun center(point: Point?) = apply { center = point }
        fun zoom(value: Double?) = apply { zoom = value }
        fun build() = CameraOptions(center, zoom)
    }
}

/** A loaded style: its URI, and the sources and layers added to it, by id. */
class Style(val styleURI: String) {
    val sources = LinkedHashMap<String, Any>()
    val layers = LinkedHashMap<String, Any>()

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

class MapboxMap(private val mapView: MapView) {
    var style: Style? = null
        private set
    var camera: CameraOptions = CameraOptions.Builder().build()

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = Style(styleUri)
        style = loaded
        onStyleLoaded.onStyleLoaded(loaded)
    }

    /** The camera that shows every point inside the view less [padding]: the box's centre, at a Web Mercator zoom. */
    fun cameraForCoordinates(points: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions {
        val west = points.minOf { it.longitude() }
        val east = points.maxOf { it.longitude() }
        val south = points.minOf { it.latitude() }
        val north = points.maxOf { it.latitude() }
        val density = mapView.resources.displayMetrics.density
        val width = max(1.0, mapView.width / density - padding.left - padding.right)
        val height = max(1.0, mapView.height / density - padding.top - padding.bottom)
        val spanX = max(1e-9, (east - west) / 360.0)
        val spanY = max(1e-9, mercatorY(south) - mercatorY(north))
        val zoom = min(log2(width / 512.0 / spanX), log2(height / 512.0 / spanY))
        return CameraOptions.Builder().center(Point.fromLngLat((west + east) / 2, (south + north) / 2)).zoom(zoom).build()
    }

    private fun mercatorY(latitude: Double) =
        0.5 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / (2 * PI)

    private fun log2(x: Double) = ln(x) / ln(2.0)
}

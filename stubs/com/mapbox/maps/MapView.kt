// Stand-in for the Mapbox Maps SDK v11, which no registry serves and which renders with its own
// engine: MapView is a plain View that draws nothing; styles, sources, layers and the camera are
// kept as data, so the app's calls run and can be read back.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.light.generated.AmbientLight
import com.mapbox.maps.extension.style.light.generated.DirectionalLight
import com.mapbox.maps.extension.style.types.StyleTransition
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * onStart and onStop only set started, and onLowMemory and onDestroy do nothing; the SDK's MapView
 * starts and stops rendering with them and frees resources in the other two.
 */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @get:JvmName("mapboxMap")
    val mapboxMap = MapboxMap(this)

    @Deprecated("Use mapboxMap", ReplaceWith("mapboxMap"))
    fun getMapboxMap() = mapboxMap
    var started = false
        private set

    fun onStart() { started = true }
    fun onStop() { started = false }
    fun onLowMemory() {}
    fun onDestroy() {}
}

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class CameraOptions private constructor(val center: Point?, val zoom: Double?, val pitch: Double?, val bearing: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var pitch: Double? = null
        private var bearing: Double? = null
        fun center(point: Point?) = apply { center = point }
        fun zoom(value: Double?) = apply { zoom = value }
        fun pitch(value: Double?) = apply { pitch = value }
        fun bearing(value: Double?) = apply { bearing = value }
        fun build() = CameraOptions(center, zoom, pitch, bearing)
    }
}

/** The limits of the camera; only the pitch limit is kept. */
class CameraBoundsOptions private constructor(val maxPitch: Double?) {
    class Builder {
        private var maxPitch: Double? = null
        fun maxPitch(value: Double?) = apply { maxPitch = value }
        fun build() = CameraBoundsOptions(maxPitch)
    }
}

enum class StylePropertyValueKind { UNDEFINED, CONSTANT, EXPRESSION, TRANSITION }

class StylePropertyValue(val value: Value, val kind: StylePropertyValueKind)

object MapboxLogger {
    @JvmStatic
    fun logE(tag: String, message: String) {
        Log.e(tag, message)
    }
}

/**
 * A loaded style: its URI, the sources and layers added to it by id (each layer keeps its
 * properties, read back by getStyleLayerProperty), and its lights.
 */
class Style(val styleURI: String) {
    val sources = LinkedHashMap<String, Any>()
    val layers = LinkedHashMap<String, Layer>()
    var ambientLight: AmbientLight? = null
    var directionalLight: DirectionalLight? = null

    fun styleLayerExists(layerId: String) = layers.containsKey(layerId)

    fun getStyleLayerProperty(layerId: String, property: String): StylePropertyValue {
        val properties = layers[layerId]?.properties
        if (properties == null || !properties.containsKey(property)) {
            return StylePropertyValue(Value(null), StylePropertyValueKind.UNDEFINED)
        }
        val value = properties[property]
        val kind = when (value) {
            is Expression -> StylePropertyValueKind.EXPRESSION
            is StyleTransition -> StylePropertyValueKind.TRANSITION
            else -> StylePropertyValueKind.CONSTANT
        }
        return StylePropertyValue(Value(value), kind)
    }

    fun getStyleLayerProperties(layerId: String): Expected<String, Value> {
        val layer = layers[layerId] ?: return Expected(error = "Layer $layerId is not in the style")
        return Expected(value = Value(LinkedHashMap(layer.properties)))
    }

    fun setStyleLayerProperty(layerId: String, property: String, value: Value) {
        // A missing layer is passed over silently; the SDK's setStyleLayerProperty returns an
        // Expected holding an error instead.
        layers[layerId]?.properties?.put(property, value.contents)
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

class MapboxMap(private val mapView: MapView) {
    private var style: Style? = null
    /** The camera as the calls so far have set it. */
    var cameraState: CameraOptions = CameraOptions.Builder().build()
        private set
    var bounds: CameraBoundsOptions = CameraBoundsOptions.Builder().build()
        private set

    private val waiting = ArrayList<Style.OnStyleLoaded>()

    /** Loads at once: the listener, and those waiting in getStyle, are called with the new style before this returns. */
    fun loadStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded?) {
        // The SDK loads asynchronously and calls these back only later, once the style is fetched
        // and parsed.
        val loaded = Style(styleUri)
        style = loaded
        onStyleLoaded?.onStyleLoaded(loaded)
        waiting.forEach { it.onStyleLoaded(loaded) }
        waiting.clear()
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) = loadStyle(styleUri, onStyleLoaded)

    fun getStyle(): Style? = style

    /** Calls back with the loaded style, or once a style has loaded. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        style?.let { onStyleLoaded.onStyleLoaded(it) } ?: waiting.add(onStyleLoaded)
    }

    fun setBounds(options: CameraBoundsOptions) {
        bounds = options
    }

    /** Sets the given camera fields and keeps the others; the pitch is held within the bounds. */
    fun setCamera(options: CameraOptions) {
        val maxPitch = bounds.maxPitch ?: 85.0
        // Zoom is stored as given, whereas the SDK holds it to the camera's zoom bounds, 0 to 22
        // by default.
        cameraState = CameraOptions.Builder()
            .center(options.center ?: cameraState.center)
            .zoom(options.zoom ?: cameraState.zoom)
            .pitch((options.pitch ?: cameraState.pitch)?.coerceIn(0.0, maxPitch))
            .bearing(options.bearing ?: cameraState.bearing)
            .build()
    }

    /** The camera that shows every point inside the view less [padding]: the box's centre, at a Web Mercator zoom. */
    fun cameraForCoordinates(points: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions {
        // The bearing and pitch arguments are ignored and the camera carries neither, whereas the
        // SDK fits the box under them.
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

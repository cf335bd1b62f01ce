// Stand-in for the Mapbox gestures plugin (see com.mapbox.maps.MapView): the gesture settings as
// data.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

/**
 * These are plain stored fields, whereas Mapbox's gesture settings switch the map's gestures on or
 * off.
 */
class GesturesPlugin {
    var rotateEnabled = true
    var pinchToZoomEnabled = true
    var scrollEnabled = true
    var simultaneousRotateAndPinchToZoomEnabled = true
    var pitchEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var quickZoomEnabled = true
    var pinchToZoomDecelerationEnabled = true
    var rotateDecelerationEnabled = true
    var scrollDecelerationEnabled = true
    var increaseRotateThresholdWhenPinchingToZoom = true
    var increasePinchToZoomThresholdWhenRotating = true
    var pinchScrollEnabled = true
}

private val plugins = java.util.WeakHashMap<MapView, GesturesPlugin>()

val MapView.gestures: GesturesPlugin get() = plugins.getOrPut(this) { GesturesPlugin() }

// Stand-in for the Mapbox camera animation plugin (see com.mapbox.maps.MapView): a fly-to moves
// the camera at once.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long) {
    class Builder {
        private var duration = 0L
        fun duration(millis: Long) = apply { duration = millis }
        fun build() = MapAnimationOptions(duration)
    }
}

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    camera = cameraOptions
}

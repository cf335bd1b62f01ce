// Stand-in for the Mapbox camera animation plugin (see com.mapbox.maps.MapView): a fly-to or an
// ease-to moves the camera at once.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long) {
    class Builder {
        private var duration = 0L
        fun duration(millis: Long) = apply { duration = millis }
        fun build() = MapAnimationOptions(duration)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    setCamera(cameraOptions)
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    setCamera(cameraOptions)
}

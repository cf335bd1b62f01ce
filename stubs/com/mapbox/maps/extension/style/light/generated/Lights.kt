// Stand-in for the Mapbox 3D lights (see com.mapbox.maps.MapView): the ambient and the directional
// light, their properties kept as data.
package com.mapbox.maps.extension.style.light.generated

class AmbientLight(val lightId: String = "ambient") {
    var intensity: Double? = null
        private set
    var color: String? = null
        private set

    fun intensity(value: Double) = apply { intensity = value }
    fun color(value: String) = apply { color = value }
}

class DirectionalLight(val lightId: String = "directional") {
    var intensity: Double? = null
        private set
    /** Azimuth from north and polar angle from straight above, in degrees. */
    var direction: List<Double>? = null
        private set
    var castShadows: Boolean? = null
        private set

    fun intensity(value: Double) = apply { intensity = value }
    fun direction(value: List<Double>) = apply { direction = value }
    fun castShadows(value: Boolean) = apply { castShadows = value }
}

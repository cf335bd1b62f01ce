// Stand-in for the Mapbox 3D lights (see com.mapbox.maps.MapView): sets the style's two lights.
@file:JvmName("LightUtils")
package com.mapbox.maps.extension.style.light

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.light.generated.AmbientLight
import com.mapbox.maps.extension.style.light.generated.DirectionalLight

/**
 * Only stores both lights; Mapbox applies them.
 */
fun Style.setLights(ambientLight: AmbientLight, directionalLight: DirectionalLight) {
    this.ambientLight = ambientLight
    this.directionalLight = directionalLight
}

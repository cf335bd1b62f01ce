// Stand-in for the Mapbox style DSL (see com.mapbox.maps.MapView): adds a layer to the style's data.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.LineLayer

fun Style.addLayer(layer: LineLayer) {
    layers[layer.layerId] = layer
}

// Stand-in for the Mapbox style DSL (see com.mapbox.maps.MapView): adds a layer to the style's data.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) {
    // A layer with the same id is replaced; the SDK refuses a duplicate id.
    layers[layer.layerId] = layer
    layer.delegate = this
}

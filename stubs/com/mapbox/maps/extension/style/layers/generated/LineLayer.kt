// Stand-in for the Mapbox style DSL's line layer (see com.mapbox.maps.MapView): its properties as data.
package com.mapbox.maps.extension.style.layers.generated

class LineLayer(val layerId: String, val sourceId: String) {
    var lineColor: String? = null
        private set
    var lineWidth: Double? = null
        private set

    fun lineColor(color: String) { lineColor = color }
    fun lineWidth(width: Double) { lineWidth = width }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)

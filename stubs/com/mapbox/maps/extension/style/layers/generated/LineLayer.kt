// Stand-in for the Mapbox style DSL's line layer (see com.mapbox.maps.MapView): its properties as data.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap

/**
 * Only color, width and cap exist here; the Mapbox line layer has many more line properties.
 */
class LineLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) {
    override fun getType() = "line"

    val lineColor: String? get() = getPropertyValue("line-color")
    val lineWidth: Double? get() = getPropertyValue("line-width")
    val lineCap: LineCap? get() = getPropertyValue("line-cap")

    fun lineColor(color: String) = apply { setProperty(PropertyValue("line-color", color)) }
    fun lineWidth(width: Double) = apply { setProperty(PropertyValue("line-width", width)) }
    fun lineCap(cap: LineCap) = apply { setProperty(PropertyValue("line-cap", cap)) }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)

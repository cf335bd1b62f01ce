// Stand-in for the Mapbox style DSL's layer types (see com.mapbox.maps.MapView): each is its id,
// its type and, where it draws from one, its source; the sky layer's properties are kept as data.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType

/**
 * Each layer type in this file holds only its id, type and optional source, and only SkyLayer has
 * property setters and getters, four of them, whereas the Mapbox classes have typed setters and
 * getters for each layer type's style properties, the sky layer's included.
 */
class BackgroundLayer(layerId: String) : Layer(layerId) { override fun getType() = "background" }
class FillLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "fill" }
class SymbolLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "symbol" }
class RasterLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "raster" }
class CircleLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "circle" }
class HeatmapLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "heatmap" }
class FillExtrusionLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "fill-extrusion" }
class HillshadeLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "hillshade" }
class LocationIndicatorLayer(layerId: String) : Layer(layerId) { override fun getType() = "location-indicator" }
class SlotLayer(layerId: String) : Layer(layerId) { override fun getType() = "slot" }
class ClipLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "clip" }
class ModelLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "model" }
class RasterParticleLayer(layerId: String, val sourceId: String) : Layer(layerId, sourceId) { override fun getType() = "raster-particle" }

class SkyLayer(layerId: String) : Layer(layerId) {
    override fun getType() = "sky"

    val skyType: SkyType? get() = getPropertyValue("sky-type")
    val skyGradient: Expression? get() = getPropertyValue("sky-gradient")
    val skyGradientCenter: List<Double>? get() = getPropertyValue("sky-gradient-center")
    val skyGradientRadius: Double? get() = getPropertyValue("sky-gradient-radius")

    fun skyType(type: SkyType) = apply { setProperty(PropertyValue("sky-type", type)) }
    fun skyGradient(expression: Expression) = apply { setProperty(PropertyValue("sky-gradient", expression)) }
    fun skyGradientCenter(center: List<Double>) = apply { setProperty(PropertyValue("sky-gradient-center", center)) }
    fun skyGradientRadius(radius: Double) = apply { setProperty(PropertyValue("sky-gradient-radius", radius)) }
}

fun skyLayer(layerId: String, block: SkyLayer.() -> Unit) = SkyLayer(layerId).apply(block)

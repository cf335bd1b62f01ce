// Stand-in for the Mapbox style DSL's layer base (see com.mapbox.maps.MapView): a layer keeps its
// properties by name; once bound to a style (added, or bound by the code that looks one up) its
// property writes go to the style's layer of the same id.
package com.mapbox.maps.extension.style.layers

import com.mapbox.bindgen.Value
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.PropertyValue

abstract class Layer(val layerId: String, sourceId: String? = null) {
    val properties = LinkedHashMap<String, Any?>()

    internal var delegate: Style? = null
    internal var appliedLayerPropertiesValue: Value? = null

    init {
        properties["id"] = layerId
        properties["type"] = getType()
        if (sourceId != null) properties["source"] = sourceId
    }

    abstract fun getType(): String

    internal fun setProperty(property: PropertyValue<*>) {
        val style = delegate
        if (style != null && style.layers.containsKey(layerId)) {
            style.setStyleLayerProperty(layerId, property.propertyName, Value(property.value))
        } else {
            properties[property.propertyName] = property.value
        }
    }

    /** The property as the bound style holds it, else as this layer holds it. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> getPropertyValue(name: String): T? =
        (delegate?.layers?.get(layerId)?.properties ?: properties)[name] as T?
}

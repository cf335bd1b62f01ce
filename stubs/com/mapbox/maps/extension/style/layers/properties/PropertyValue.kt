// Stand-in for the Mapbox style DSL's property value (see com.mapbox.maps.MapView).
package com.mapbox.maps.extension.style.layers.properties

data class PropertyValue<T>(val propertyName: String, val value: T)

// Stand-in for Mapbox's bindgen value types (see com.mapbox.maps.MapView): a value is its contents,
// and an Expected holds either a value or an error.
package com.mapbox.bindgen

class Value(val contents: Any?) {
    override fun toString() = contents.toString()
}

class Expected<E, V>(val error: E? = null, val value: V? = null) {
    val isValue get() = error == null
    val isError get() = error != null
}

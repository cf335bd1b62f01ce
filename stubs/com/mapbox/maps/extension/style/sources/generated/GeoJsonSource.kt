// Stand-in for the Mapbox style DSL's GeoJSON source (see com.mapbox.maps.MapView): its geometry as data.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Geometry

class GeoJsonSource(val sourceId: String, val geometry: Geometry?) {
    class Builder(private val sourceId: String) {
        private var geometry: Geometry? = null
        fun geometry(value: Geometry) = apply { geometry = value }
        fun build() = GeoJsonSource(sourceId, geometry)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit) = GeoJsonSource.Builder(id).apply(block).build()

// Stand-in for the Mapbox style DSL (see com.mapbox.maps.MapView): adds a source to the style's data.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

fun Style.addSource(source: GeoJsonSource) {
    sources[source.sourceId] = source
}

// Stand-in for the Mapbox style DSL's transition options (see com.mapbox.maps.MapView).
package com.mapbox.maps.extension.style.types

class StyleTransition(val duration: Long = 0L, val delay: Long = 0L)

// Stand-in for the Mapbox style DSL's property enums (see com.mapbox.maps.MapView).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class SkyType(val value: String) { GRADIENT("gradient"), ATMOSPHERE("atmosphere") }

enum class LineCap(val value: String) { BUTT("butt"), ROUND("round"), SQUARE("square") }

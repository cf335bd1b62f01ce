// Stand-in for the Mapbox map plugins (see com.mapbox.maps.MapView): each keeps whether it is shown.
package com.mapbox.maps.plugin

import com.mapbox.maps.MapView

class MapPlugin(var enabled: Boolean = true)

private val plugins = java.util.WeakHashMap<MapView, MutableMap<String, MapPlugin>>()

internal fun MapView.plugin(name: String) = plugins.getOrPut(this) { mutableMapOf() }.getOrPut(name) { MapPlugin() }

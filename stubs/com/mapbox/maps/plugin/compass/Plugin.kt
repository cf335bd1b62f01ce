// Stand-in for the Mapbox compass plugin (see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.plugin

val MapView.compass: MapPlugin get() = plugin("compass")

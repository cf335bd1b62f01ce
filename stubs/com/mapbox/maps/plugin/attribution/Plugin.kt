// Stand-in for the Mapbox attribution plugin (see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.plugin

val MapView.attribution: MapPlugin get() = plugin("attribution")

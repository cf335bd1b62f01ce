// Stand-in for the Mapbox logo plugin (see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.plugin

val MapView.logo: MapPlugin get() = plugin("logo")

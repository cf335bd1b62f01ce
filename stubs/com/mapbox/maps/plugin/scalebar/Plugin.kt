// Stand-in for the Mapbox scalebar plugin (see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.plugin

val MapView.scalebar: MapPlugin get() = plugin("scalebar")

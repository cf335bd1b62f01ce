/*
 * When the style finishes loading, this stores the style on the MapManager and flies the camera to
 * the given center. The flight uses the manager's zoom and a 55-degree pitch and lasts two
 * seconds. The style is then passed to the callback.
 */
package app.map.style

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo

internal class CameraFlyToOnLoad(
    holder: MapManager,
    onLoaded: (Style) -> Unit,
    center: Point,
) : Style.OnStyleLoaded {

    private val holder: MapManager
    private val onLoaded: (Style) -> Unit
    private val center: Point

    init {
        this.holder = holder
        this.onLoaded = onLoaded
        this.center = center
    }

    override fun onStyleLoaded(style: Style) {
        // The style is stored before onLoaded runs, so the manager already holds the new style
        // when the callback sees it.
        holder.style = style
        val cameraOptions =
            CameraOptions.Builder().center(center).zoom(holder.zoom).pitch(55.0).build()
        holder.mapView.getMapboxMap()
            .flyTo(cameraOptions, MapAnimationOptions.Builder().apply { duration(2000L) }.build())
        onLoaded(style)
    }
}

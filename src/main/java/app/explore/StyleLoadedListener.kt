/*
 * Moves the map camera to the fragment's location and zoom once a style finishes loading. A
 * non-zero mode jumps the camera there at once and stops. Mode 0 flies there instead, checks the
 * map switch, marks the map visible, calls toggleMapVisibility and queues refreshDelayed on the
 * main dispatcher.
 */
package app.explore

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StyleLoadedListener(
    private val fragment: ExploreFragment,
    private val mode: Int
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        if (mode != 0) {
            val zoom = fragment.zoom

            val location = fragment.location
            val position = CameraOptions.Builder()
                .center(location)
                .zoom(zoom)
                .build()
            fragment.binding.mapView.getMapboxMap().setCamera(position)
            return
        }

        val zoom = fragment.zoom

        val location = fragment.location
        val cameraOptions = CameraOptions.Builder()
            .center(location)
            .zoom(zoom)
            .build()
        // flyTo starts a five-second animation and returns, so the steps below run while the
        // camera is still moving.
        fragment.binding.mapView.getMapboxMap().flyTo(
            cameraOptions,
            MapAnimationOptions.Builder().apply { duration(5000L) }.build()
        )
        fragment.binding.mapSwitch.setChecked(true)
        fragment.mapVisible = true
        fragment.toggleMapVisibility()
        // refreshDelayed runs on the main dispatcher after the camera and map state are set.
        CoroutineScope(Dispatchers.Main).launch {
            fragment.refreshDelayed()
        }
    }
}

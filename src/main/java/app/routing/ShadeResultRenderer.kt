/*
 * Draws one route as a rounded line on the map style, flies the camera to show the whole route,
 * then fills the distance, duration and shade-percentage views. Each call reuses the activity's
 * dashLayerId and polylineLayerId fields, overwriting them with ids built from the given index, so
 * the last rendered route's ids are what remain stored there. The percentages decide which side
 * panel is shown and which percentage text gets which highlight colour.
 */
package app.routing

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.melnetra.sunposition.shades.ShadesActivity
import java.util.Locale

fun renderShadeResult(
    activity: ShadesActivity,
    points: List<Point>,
    color: String,
    index: Int,
    routeInfo: RouteInfo,
    leftShadeDistance: Int,
    rightShadeDistance: Int,
    totalShadeDistance: Int
) {
    val i = ShadesActivity.zeroIndex

    // Suffixing the index gives each route its own source and layer ids, so separate calls don't
    // collide in the style.
    activity.dashLayerId = "dash_line$index"
    activity.polylineLayerId = "dashPolyline$index"

    val fullRouteLine = com.mapbox.geojson.LineString.fromLngLats(points)

    activity.mapStyle?.addSource(
        geoJsonSource(activity.dashLayerId) {
            geometry(fullRouteLine)
        }
    )

    // The layer looks up its data by the source id, so the source has to be added first.
    activity.mapStyle?.addLayer(
        lineLayer(activity.polylineLayerId, activity.dashLayerId) {
            lineCap(LineCap.ROUND)
            lineColor(color)
            lineWidth(6.0)
        }
    )

    val cameraOptions = (activity.binding.mapView as MapView).getMapboxMap().cameraForCoordinates(
        points,
        EdgeInsets(100.0, 100.0, 100.0, 100.0),
        0.0,
        0.0
    )
    // Keeps the fitted centre but zooms one step further out; a fitted zoom of 12 becomes 11. The
    // !! throws if no zoom was computed.
    val updatedCameraOptions = CameraOptions.Builder()
        .center(cameraOptions.center)
        .zoom(cameraOptions.zoom!! - 1)
        .build()

    (activity.binding.mapView as MapView).getMapboxMap().flyTo(
        updatedCameraOptions,
        mapAnimationOptions {
            duration(100L)
        }
    )

    (activity.binding.progressBar as ProgressBar).visibility = View.GONE
    (activity.binding.tvDistance as TextView).text =
        String.format("%.0f Km / %.2f Mi", routeInfo.distanceInKm, routeInfo.distanceInKm * 0.621371)
    (activity.binding.tvDuration as TextView).text = routeInfo.duration

    // Fixed locale so the rounded text can be parsed back as a number
    val leftPercentage = String.format(Locale.US, "%.2f", leftShadeDistance / routeInfo.totalDistance * 100).toDouble()
    // Rounds to two decimals, then parses back to a Double, so 33.3333 becomes 33.33 for both
    // display and the comparisons below.
    val rightPercentage = String.format(Locale.US, "%.2f", rightShadeDistance / routeInfo.totalDistance * 100).toDouble()
    val allSideShade = String.format(Locale.US, "%.2f", totalShadeDistance / routeInfo.totalDistance * 100).toDouble()

    val tvLeftPercent = activity.binding.tvLeftPercent as TextView
    val tvRightPercent = activity.binding.tvRightPercent as TextView
    val tvFullPercent = activity.binding.tvFullPercent as TextView

    tvFullPercent.text = "$allSideShade%"
    tvLeftPercent.text = "$leftPercentage%"
    tvRightPercent.text = "$rightPercentage%"

    // Anything above 99% counts as fully shaded and swaps the side panel for the full-shade one.
    if (allSideShade > 99) {
        activity.binding.layoutShadeSides.visibility = View.GONE
        activity.binding.layoutFullShade.visibility = View.VISIBLE
    }

    val tvMax: TextView
    val tvMin: TextView

    // The panel shows the side with less shade. When left and right are equal, the else branch
    // picks the left side.
    if (leftPercentage > rightPercentage) {
        activity.binding.layoutLeftSide.visibility = View.GONE
        activity.binding.layoutRightSide.visibility = View.VISIBLE
        activity.binding.tvSide.text = "Right Side"

        tvMax = tvLeftPercent
        tvMin = tvRightPercent
    } else {
        activity.binding.layoutLeftSide.visibility = View.VISIBLE
        activity.binding.layoutRightSide.visibility = View.GONE
        activity.binding.tvSide.text = "Left Side"

        tvMax = tvRightPercent
        tvMin = tvLeftPercent
    }

    // The larger percentage gets the first colour and the smaller gets the second.
    tvMax.setTextColor(Color.parseColor("#E5FF4141"))
    tvMin.setTextColor(Color.parseColor("#E539FF1B"))
}

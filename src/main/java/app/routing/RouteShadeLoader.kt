package app.routing

import com.mapbox.geojson.Point
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.shades.ShadesActivity
import java.util.Date

suspend fun loadRouteShade(
    response: RouteResponse,
    activity: ShadesActivity,
    date: Date
) {
    // Any failure, including an empty route list, is printed and handed on to the caller;
    // nothing after the failing step runs.
    try {
        val coordinates = response.routes[0].geometry.coordinates
        // GeoJSON coordinates are longitude-first pairs.
        val points = coordinates.map { Point.fromLngLat(it[0], it[1]) }

        val routeSummary = buildRouteSummary(activity, response)
        val steps = collectSteps(activity, response)
        classifyStepsBySun(activity, steps, date, routeSummary)
        fitCameraToRoute(activity, points)
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

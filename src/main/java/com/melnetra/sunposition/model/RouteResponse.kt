/*
 * A routing reply that holds a code string, a list of routes and a list of waypoints.
 */
package com.melnetra.sunposition.model

data class RouteResponse(
    val code: String,
    val routes: List<Route>,
    val waypoints: List<Waypoint>
)

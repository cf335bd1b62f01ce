/*
 * One route, with its geometry, legs, weight name, weight, duration and distance.
 */
package com.melnetra.sunposition.model

data class Route(
    val geometry: RouteGeometry,
    val legs: List<Leg>,
    val weight_name: String,
    val weight: Double,
    val duration: Double,
    val distance: Double
)

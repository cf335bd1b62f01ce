package com.melnetra.sunposition.model

/**
 * A routing input point snapped to the road: location is longitude then latitude.
 */
data class Waypoint(
    val name: String,
    val distance: Double,
    val location: List<Double>
)

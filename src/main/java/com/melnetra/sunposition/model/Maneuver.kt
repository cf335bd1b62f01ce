/*
 * Maneuver with integer bearings before and after it, and its location as a list of doubles.
 */
package com.melnetra.sunposition.model

data class Maneuver(
    val bearing_after: Int,
    val bearing_before: Int,
    val location: List<Double>
)

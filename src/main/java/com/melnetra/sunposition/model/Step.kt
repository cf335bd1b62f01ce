/*
 * One step, with its geometry, maneuver, weight, duration and distance.
 */
package com.melnetra.sunposition.model

data class Step(
    val geometry: StepGeometry,
    val maneuver: Maneuver,
    val weight: Double,
    val duration: Double,
    val distance: Double
)

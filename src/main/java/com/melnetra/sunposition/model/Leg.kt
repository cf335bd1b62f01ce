/*
 * Route leg holding its steps, a summary, and weight, duration and distance as doubles.
 */
package com.melnetra.sunposition.model

data class Leg(
    val steps: List<Step>,
    val summary: String,
    val weight: Double,
    val duration: Double,
    val distance: Double
)

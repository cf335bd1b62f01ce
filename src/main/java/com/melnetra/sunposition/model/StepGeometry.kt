/*
 * A step's shape, given as a type string and lists of Double coordinates.
 */
package com.melnetra.sunposition.model

data class StepGeometry(
    val coordinates: List<List<Double>>,
    val type: String
)

package com.melnetra.sunposition.model

/**
 * The current conditions block of a weather answer; null when the answer has none.
 */
data class WeatherResponse(
    val current: Current? = null
)

package com.melnetra.sunposition.model

/**
 * The weather as shown: the condition ("Sunny", "Rainy", ...) and the temperature text ("21.5°C").
 */
data class WeatherData(
    val current_weather: String,
    val temperature_2m: String
)

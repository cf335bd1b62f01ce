/*
 * Holds current weather values; temperature_2m accepts any type, and both default to null.
 */
package com.melnetra.sunposition.model

data class Current(
    val temperature_2m: Any? = null,
    val weather_code: Int? = null
)

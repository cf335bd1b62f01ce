/*
 * Coordinates are kept as nullable strings, so callers must parse lng and lat themselves.
 */
package com.melnetra.sunposition.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Geometry(

	@field:SerializedName("lng")
	val lng: String? = null,

	@field:SerializedName("lat")
	val lat: String? = null
)

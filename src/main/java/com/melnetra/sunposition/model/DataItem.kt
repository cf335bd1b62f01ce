/*
 * Gson-mapped place entry with formatted and name text plus a Geometry; @Keep keeps the class from
 * being removed or renamed during shrinking.
 */
package com.melnetra.sunposition.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataItem(

	@field:SerializedName("formatted")
	val formatted: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("geometry")
	val geometry: Geometry? = null
)

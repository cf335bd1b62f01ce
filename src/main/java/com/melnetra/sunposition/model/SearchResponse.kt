/*
 * A search reply mapped to Gson names, where the list, its items and the status may each be null.
 */
package com.melnetra.sunposition.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchResponse(
    @SerializedName("data")
    val data: List<DataItem?>? = null,
    @SerializedName("status")
    val status: String? = null
)

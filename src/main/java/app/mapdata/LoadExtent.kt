/*
 * Gson-serialized choice between a partial and a full load.
 */
package app.mapdata

import com.google.gson.annotations.SerializedName

enum class LoadExtent {
    @SerializedName(value = "partial")
    PARTIAL,
    @SerializedName(value = "full")
    FULL
}

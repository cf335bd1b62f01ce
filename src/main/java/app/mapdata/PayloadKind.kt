/*
 * Gson-serialized kind of payload: metadata or a tile.
 */
package app.mapdata

import com.google.gson.annotations.SerializedName

enum class PayloadKind {
    @SerializedName(value = "metadata")
    METADATA,
    @SerializedName(value = "tile")
    TILE
}

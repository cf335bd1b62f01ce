/*
 * Kinds of map resource, each read and written by Gson under its lowercase name, such as "glyphs".
 */
package app.mapdata

import com.google.gson.annotations.SerializedName

enum class ResourceType {
    @SerializedName(value = "style")
    STYLE,
    @SerializedName(value = "sprite")
    SPRITE,
    @SerializedName(value = "source")
    SOURCE,
    @SerializedName(value = "tile")
    TILE,
    @SerializedName(value = "glyphs")
    GLYPHS
}

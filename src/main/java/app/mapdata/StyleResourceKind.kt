/*
 * Style-related resource kinds; Gson maps SOURCES to the plural "sources".
 */
package app.mapdata

import com.google.gson.annotations.SerializedName

enum class StyleResourceKind {
    @SerializedName(value = "style")
    STYLE,
    @SerializedName(value = "sprite")
    SPRITE,
    @SerializedName(value = "sources")
    SOURCES
}

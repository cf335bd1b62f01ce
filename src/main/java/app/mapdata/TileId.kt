/*
 * Gson-mapped tile coordinate stored under the JSON keys z, x and y. Two tiles are equal only when
 * zoom, x and y all match, and the hash is built from the same three fields.
 */
package app.mapdata

import com.google.gson.annotations.SerializedName
import scroll.animation.Helpers

class TileId(
    @SerializedName(value = "z")
    private val zoom: Long,
    @SerializedName(value = "x")
    private val x: Long,
    @SerializedName(value = "y")
    private val y: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TileId) {
            return false
        } else {
            if (zoom != other.zoom) {
                return false
            }
            if (x != other.x) {
                return false
            }
            return y == other.y
        }
    }

    /**
     * Multiplies the zoom hash by 31, combines it with x through Helpers.hashLong, then adds the
     * hash of y.
     */
    override fun hashCode(): Int {
        val zoomHash = zoom.hashCode() * 31
        val zoomAndXHash = Helpers.hashLong(x, zoomHash, 31)
        return y.hashCode() + zoomAndXHash
    }

    override fun toString(): String {
        return "TileID(zoom=" + zoom + ", x=" + x + ", y=" + y + ")"
    }

}

// Stand-in for the astronomy library's sun position, handed on to commons-suncalc.
package app.geometry

import app.astro.JulianTime
import org.shredzone.commons.suncalc.util.ExtendedMath
import org.shredzone.commons.suncalc.util.Sun

object MathUtils {
    /** The sun's geometric altitude (radians, no refraction), distance (km) and horizontal parallax (radians). */
    class Horizontal(val altitude: Double, val distance: Double, val parallax: Double)

    fun horizontalCoordinates(time: JulianTime, latitude: Double, longitude: Double): Horizontal {
        val position = Sun.positionHorizontal(time.julianDate, Math.toRadians(latitude), Math.toRadians(longitude))
        return Horizontal(position.theta, position.r, ExtendedMath.parallax(0.0, position.r))
    }
}

/*
 * One computation serves both methods, because the position is computed on first use and then
 * cached for the fixed place and moment.
 */
package app.map

import com.mapbox.geojson.Point
import org.shredzone.commons.suncalc.SunPosition
import java.util.Date

/**
 * The sun's position at [location] at the moment [date], from commons-suncalc, in degrees: azimuth
 * from north through east, and altitude above the horizon with refraction.
 */
class SunPositionCalculator(private val location: Point, private val timeZoneId: String, private val date: Date) {
    /**
     * The zenith angle is 90 minus the altitude: an altitude of 30 gives 60, and -10 below the
     * horizon gives 100.
     */
    private val position by lazy {
        SunPosition.compute()
            .timezone(timeZoneId)
            .on(date)
            .at(location.latitude(), location.longitude())
            .execute()
    }

    /** Azimuth, altitude and zenith angle. */
    fun calculate() = Triple(position.azimuth, position.altitude, 90.0 - position.altitude)

    /** Azimuth and altitude. */
    fun sunPosition() = Pair(position.azimuth, position.altitude)
}

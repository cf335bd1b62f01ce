// Stand-in for the astronomy library's time point (a Julian date), on commons-suncalc's JulianDate.
package app.astro

import kotlinx.datetime.Instant
import org.shredzone.commons.suncalc.util.JulianDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

class JulianTime(val julianDate: JulianDate) {
    /** The same moment shifted by [hours]. */
    operator fun invoke(hours: Double) = JulianTime(julianDate.atHour(hours))
}

fun Instant.toJulianTime() = JulianTime(
    JulianDate(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(toEpochMilliseconds()), ZoneOffset.UTC))
)

fun JulianTime.toInstant() = Instant.fromEpochMilliseconds(julianDate.dateTime.toInstant().toEpochMilli())

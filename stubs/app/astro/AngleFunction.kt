// Stand-in for the astronomy library's time point (a Julian date), on commons-suncalc's JulianDate.
package app.astro

import kotlinx.datetime.Instant
import org.shredzone.commons.suncalc.util.JulianDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

class AngleFunction(val julianDate: JulianDate) {
    /** The same moment shifted by [hours]. */
    operator fun invoke(hours: Double) = AngleFunction(julianDate.atHour(hours))
}

fun Instant.toAngleFunction() = AngleFunction(
    JulianDate(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(toEpochMilliseconds()), ZoneOffset.UTC))
)

fun AngleFunction.toInstant() = Instant.fromEpochMilliseconds(julianDate.dateTime.toInstant().toEpochMilli())

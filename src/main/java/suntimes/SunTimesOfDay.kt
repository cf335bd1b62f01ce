/*
 * Computes the sun's event times for one place and one local day. Each time is the moment the sun
 * crosses a given altitude, as a commons-suncalc twilight. Each lazy property runs its own query
 * the first time a getter needs it, and the getters format the result in the place's zone. The
 * companion holds helpers that work on the formatted strings and on dates.
 */
package suntimes

import com.mapbox.geojson.Point
import org.shredzone.commons.suncalc.SunTimes
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The sun's times at [location] on the day of [date] in [timezone], from commons-suncalc. Each
 * time is formatted as "hh:mm a" in that zone, or is null when the event does not happen that day
 * (midnight sun or polar night).
 */
class SunTimesOfDay(val location: Point, val timezone: String, val date: Date) {
    /**
     * This is the place's local midnight, not the device's. Passing a ZonedDateTime to on() also
     * gives the query that zone.
     */
    private val day = date.toInstant().atZone(ZoneId.of(timezone)).truncatedTo(ChronoUnit.DAYS)

    /**
     * The search is capped with oneDay(), so an altitude the sun does not cross within the 24
     * hours leaves rise or set null.
     */
    private fun times(twilight: SunTimes.Twilight) = SunTimes.compute()
        .on(day)
        .at(location.latitude(), location.longitude())
        .twilight(twilight)
        .oneDay()
        .execute()

    /** The next sunrise and sunset from the start of the day, however far away (weeks, in polar summer or winter). */
    private val nextHorizon by lazy {
        // There is no oneDay() here, so the search runs on until both events are found.
        SunTimes.compute().on(day).at(location.latitude(), location.longitude()).fullCycle().execute()
    }

    private val horizon by lazy { times(SunTimes.Twilight.VISUAL) }
    private val civil by lazy { times(SunTimes.Twilight.CIVIL) }
    private val nautical by lazy { times(SunTimes.Twilight.NAUTICAL) }
    // Golden hour: from -4 to +6 degrees; blue hour: from -8 to -4 degrees.
    private val golden by lazy { times(SunTimes.Twilight.GOLDEN_HOUR) }
    private val blue by lazy { times(SunTimes.Twilight.BLUE_HOUR) }
    private val night by lazy { times(SunTimes.Twilight.NIGHT_HOUR) }

    /**
     * A new formatter is built on every call because SimpleDateFormat keeps mutable state. A null
     * time stays null.
     */
    private fun format(time: ZonedDateTime?): String? = time?.let {
        SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }.format(Date.from(it.toInstant()))
    }

    /**
     * This uses the uncapped search, so the date may fall on a later day than the one asked for.
     */
    fun sunriseTime(): Date = Date.from(nextHorizon.rise!!.toInstant())
    fun sunsetTime(): Date = Date.from(nextHorizon.set!!.toInstant())

    fun sunrise() = format(horizon.rise)
    fun sunset() = format(horizon.set)
    fun solarNoon() = format(horizon.noon)
    fun solarMidnight() = format(horizon.nadir)
    fun civilDawn() = format(civil.rise)
    fun civilDusk() = format(civil.set)
    fun nauticalDawn() = format(nautical.rise)
    fun nauticalDusk() = format(nautical.set)
    /**
     * Each period edge is the crossing of an altitude. Morning uses rise: -8° begins the blue
     * hour, -4° ends it and begins the golden hour, and +6° ends that. Evening uses set in reverse
     * order. This is why eveningGoldenHourEnd and eveningBlueHourStart share blue.set.
     */
    fun morningBlueHourStart() = format(night.rise)
    fun morningGoldenHourStart() = format(blue.rise)
    fun morningGoldenHourEnd() = format(golden.rise)
    fun eveningGoldenHourStart() = format(golden.set)
    fun eveningGoldenHourEnd() = format(blue.set)
    fun eveningBlueHourStart() = format(blue.set)
    fun eveningBlueHourEnd() = format(night.set)

    companion object {
        const val TIME_FORMAT = "hh:mm a"

        /** The time from [start] to [end], both "hh:mm a", as "Xh Ym"; an end before the start is on the next day. */
        @JvmStatic
        fun durationBetween(start: String, end: String): String {
            val format = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
            // Both strings are parsed onto the same base day in the device's zone, and the
            // difference in milliseconds is turned into minutes.
            var minutes = (format.parse(end)!!.time - format.parse(start)!!.time) / 60000
            // Example: from "10:00 PM" to "06:30 AM" gives -930 minutes, plus 1440 makes 510,
            // which returns "8h 30m".
            if (minutes < 0) minutes += 24 * 60
            return "${minutes / 60}h ${minutes % 60}m"
        }

        @JvmStatic
        fun nextDay(date: Date): Date = Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_MONTH, 1)
        }.time
    }
}

/*
 * Turns sun events into the screen's Date form and reads times of day and calendar parts from
 * Dates. sunriseEvents and sunsetEvents find the place's day from a Date, then ask sunEvents for
 * events of one kind from that day's start. The other helpers compare times by the clock alone, so
 * Dates on different days share one minute-of-day axis. interpolate divides in Double after
 * multiplying: the points (0, 10.0) and (60, 40.0) at 15 give 17.5.
 */
@file:JvmName("DateTimeUtils")

package dates

import com.mapbox.geojson.Point
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import solar.IEvent
import solar.Sunrise
import solar.Sunset
import solar.SolarEventSequence
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

// Date helpers of the explore screen's sun updates. A Date is the place's wall-clock time read in
// the device's zone (datetime.DateTimeUtils.inZone), so minutes of the day and calendar parts are
// read in the device's zone, as the screen's own Calendar code does.

/** The moment of [event], as a wall-clock time of [timeZoneId]. */
fun toDate(event: IEvent<*>, timeZoneId: String): Date =
    datetime.DateTimeUtils.inZone(timeZoneId, Date(event.time.toEpochMilliseconds()))

/** The sun events of [events] from the start of [start]'s day, in time order. */
fun sunEvents(start: Instant, latitude: Double, longitude: Double, events: List<*>): Sequence<IEvent<*>> =
    SolarEventSequence(start, latitude, longitude, events.filterNotNull())

/** The sunrises at [location] from the start of [date]'s day in [timeZoneId]. */
fun sunriseEvents(location: Point, timeZoneId: String, date: Date) = eventsOfDay(location, timeZoneId, date, Sunrise)

/** The sunsets at [location] from the start of [date]'s day in [timeZoneId]. */
fun sunsetEvents(location: Point, timeZoneId: String, date: Date) = eventsOfDay(location, timeZoneId, date, Sunset)

private fun eventsOfDay(location: Point, timeZoneId: String, date: Date, event: Any): Sequence<IEvent<*>> {
    // The calendar day is read in the device's zone, where the Date's wall-clock time lives, and
    // its start is then taken in the place's zone. Example: with the device on UTC and the place
    // in Asia/Tokyo, a Date at 23:30 gives that day's Tokyo midnight, which is 15:00 UTC of the
    // day before.
    val day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    val start = LocalDate(day.year, day.monthValue, day.dayOfMonth).atStartOfDayIn(TimeZone.of(timeZoneId))
    return sunEvents(start, location.latitude(), location.longitude(), listOf(event))
}

/** The minute of the day, 0 to 1439: 06:15 gives 375. */
fun minuteOfDay(date: Date): Int {
    val calendar = Calendar.getInstance().apply { time = date }
    return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
}

/** The minute of the day, as [minuteOfDay]. */
fun toMinutes(date: Date): Int = minuteOfDay(date)

/** Year, month (1 to 12) and day of the month. */
fun dateParts(date: Date): Triple<Int, Int, Int> {
    val calendar = Calendar.getInstance().apply { time = date }
    // Calendar counts months from 0, hence the plus one.
    return Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
}

/** The same time of day on 1 January 1970, so that times on different days compare by the clock. */
fun timeOfDay(date: Date): Date {
    val source = Calendar.getInstance().apply { time = date }
    return Calendar.getInstance().apply {
        // clear resets every field, milliseconds included, so 10:00:00.500 and 10:00:00 give the
        // same Date.
        clear()
        set(1970, Calendar.JANUARY, 1, source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND))
    }.time
}

/** Whether [date]'s time of day lies from [start]'s to [end]'s, both included. */
fun isBetween(date: Date, start: Date, end: Date): Boolean {
    val time = timeOfDay(date)
    // A span that crosses midnight, such as 22:00 to 02:00, matches no time, because no time is
    // both not before 22:00 and not after 02:00.
    return !time.before(timeOfDay(start)) && !time.after(timeOfDay(end))
}

/** The value at [x] on the line through ([x0], [y0]) and ([x1], [y1]). */
fun interpolate(x0: Int, y0: Double, x1: Int, y1: Double, x: Int): Double =
    y0 + (y1 - y0) * (x - x0) / (x1 - x0)

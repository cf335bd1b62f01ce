package app.explore

import com.mapbox.geojson.Point
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import solar.IEvent
import solar.Sunrise
import solar.Sunset
import solar.SolarEventSequence

/**  Sunrise / sunset times for the selected day */
internal suspend fun ExploreFragment.updateTimes(date: Date) {
    // Sunrise and sunset are stored as minutes of the day for TimeSeekListener. The cast throws if
    // a result isn't a solar event.
    minuteOfSunrise = minutesOf(
        firstResult(sunriseRequest(location, timeZoneId, date)) as IEvent<*>, timeZoneId)
    minuteOfSunset = minutesOf(
        firstResult(sunsetRequest(location,  timeZoneId, date)) as IEvent<*>, timeZoneId)
    // The UI refresh runs on Main only after both times are set.
    withContext(Dispatchers.Main) { updateTimesOnMain() }
}

/**
 * The crossings of [event] from the start of [date]'s day in [timeZoneId], in time order. [date]
 * is a wall-clock time of the place (DateTimeUtils.inZone), so its day is read in the device's zone.
 */
private fun dayEvents(location: Point, timeZoneId: String, date: Date, event: Any): Sequence<IEvent<*>> {
    val day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    val start = day.atStartOfDay(ZoneId.of(timeZoneId)).toInstant()
    return SolarEventSequence(Instant.fromEpochMilliseconds(start.toEpochMilli()), location.latitude(), location.longitude(), listOf(event))
}

/** Sunrises (upper limb on the horizon) from the start of [date]'s day. */
internal fun sunriseRequest(location: Point, timeZoneId: String, date: Date) = dayEvents(location, timeZoneId, date, Sunrise)

/** Sunsets (upper limb on the horizon) from the start of [date]'s day. */
internal fun sunsetRequest(location: Point, timeZoneId: String, date: Date) = dayEvents(location, timeZoneId, date, Sunset)

/** The first event found; a search that finds none throws NoSuchElementException. */
internal fun firstResult(events: Sequence<IEvent<*>>): Any = events.first()

/** The event's minute of the day in [timeZoneId], on the time slider's scale 0..1439. */
internal fun minutesOf(event: IEvent<*>, timeZoneId: String): Int {
    val time = java.time.Instant.ofEpochMilli(event.time.toEpochMilliseconds()).atZone(ZoneId.of(timeZoneId))
    return time.hour * 60 + time.minute
}

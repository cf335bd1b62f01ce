/*
 * Checks the sun calculations against almanac times for Paris, New York and Tromsø, accepting up
 * to 2 minutes of difference. Covered are SunTimesOfDay, SunPositionCalculator's position at solar
 * noon, SolarEventSequence's ordering and its skipping of days without the event, and TimeZones'
 * lookup from coordinates.
 */
package suntimes

import app.map.SunPositionCalculator
import app.forecast.TimeZones
import com.mapbox.geojson.Point
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import solar.AstronomicalDawn
import solar.IEvent
import solar.Sunrise
import solar.Sunset
import solar.SolarEventSequence
import java.time.ZonedDateTime
import java.util.Date
import kotlin.math.abs

/** Expected times are published almanac values (local clock time, to the minute). */
class SunMathTest {
    /**
     * Point.fromLngLat takes longitude first.
     */
    private val paris = Point.fromLngLat(2.3522, 48.8566)
    private val newYork = Point.fromLngLat(-74.0060, 40.7128)
    private val tromso = Point.fromLngLat(18.9553, 69.6492)

    /**
     * Parses an ISO time with its zone, such as "2024-06-21T12:00:00+02:00[Europe/Paris]", into a
     * Date.
     */
    private fun at(text: String) = Date.from(ZonedDateTime.parse(text).toInstant())

    private fun assertNear(expected: String, actual: Date?) {
        // A null time fails through the !!. A time 90 s off gives 1.5 minutes, which passes.
        val minutes = abs(actual!!.time - at(expected).time) / 60000.0
        assertTrue("$actual is $minutes min from $expected", minutes <= 2.0)
    }

    @Test
    fun sunTimesMatchTheAlmanac() {
        val summer = SunTimesOfDay(paris, "Europe/Paris", at("2024-06-21T12:00:00+02:00[Europe/Paris]"))
        assertNear("2024-06-21T05:47:00+02:00[Europe/Paris]", summer.sunriseTime())
        assertNear("2024-06-21T21:58:00+02:00[Europe/Paris]", summer.sunsetTime())
        val winter = SunTimesOfDay(newYork, "America/New_York", at("2024-12-21T09:00:00-05:00[America/New_York]"))
        assertNear("2024-12-21T07:16:00-05:00[America/New_York]", winter.sunriseTime())
        assertNear("2024-12-21T16:32:00-05:00[America/New_York]", winter.sunsetTime())
        // Night length in the details sheet: from sunset to the next sunrise, across midnight.
        assertEquals("7h 49m", SunTimesOfDay.durationBetween("09:58 PM", "05:47 AM"))
    }

    @Test
    fun sunStandsSouthAtSolarNoon() {
        // At solar noon on the June solstice the altitude is 90 - latitude + 23.44 degrees.
        val noon = at("2024-06-21T13:52:00+02:00[Europe/Paris]")
        // calculate() returns azimuth, altitude and zenith in degrees, in that order.
        val (azimuth, altitude, zenith) = SunPositionCalculator(paris, "Europe/Paris", noon).calculate()
        // 180° means due south, with azimuth measured from north.
        assertEquals(180.0, azimuth, 0.5)
        // 90 − 48.8566 + 23.44 = 64.58°.
        assertEquals(90 - 48.8566 + 23.44, altitude, 0.5)
        assertEquals(90 - altitude, zenith, 1e-9)
        // sunPosition() must give exactly the azimuth that calculate() gives.
        assertEquals(azimuth, SunPositionCalculator(paris, "Europe/Paris", noon).sunPosition().first, 1e-9)
    }

    @Test
    fun midnightSunHasNoSunriseOrTwilight() {
        val times = SunTimesOfDay(tromso, "Europe/Oslo", at("2024-06-21T12:00:00+02:00[Europe/Oslo]"))
        // On a day of midnight sun these give null, while sunriseTime() still returns a time on a
        // later day.
        assertNull(times.sunrise())
        assertNull(times.sunset())
        assertNull(times.civilDusk())
        // The next sunrise, after the midnight sun, is in late July.
        assertTrue(times.sunriseTime().after(at("2024-07-15T00:00:00+02:00[Europe/Oslo]")))
        assertNotNull(times.solarNoon())
    }

    @Test
    fun eventSequenceGoesOnPastDaysWithoutTheEvent() {
        // Astronomical dawn does not happen in Tromsø from spring to late summer; the first one
        // after the solstice is found weeks later, with the sun 18 degrees below the horizon.
        val start = Instant.parse("2024-06-21T00:00:00Z")
        // The sequence is asked only for AstronomicalDawn, so the cast on its first event holds.
        val dawn = SolarEventSequence(start, 69.6492, 18.9553, listOf(AstronomicalDawn)).first() as AstronomicalDawn
        assertTrue(dawn.time.toString(), dawn.time > Instant.parse("2024-08-01T00:00:00Z"))
        assertTrue(dawn.time.toString(), dawn.time < Instant.parse("2024-10-01T00:00:00Z"))
        val date = Date(dawn.time.toEpochMilliseconds())
        // .second is the altitude. At the reported dawn it must be −18° within 0.5.
        assertEquals(-18.0, SunPositionCalculator(tromso, "Europe/Oslo", date).calculate().second, 0.5)
    }

    @Test
    fun eventSequenceReportsEveryRequestedEventInTimeOrder() {
        // 22:00 UTC is midnight in Paris in summer (UTC+2), after the 20 June sunset, so the first
        // event is the sunrise even though Sunset comes first in the list.
        val start = Instant.parse("2024-06-20T22:00:00Z")
        val events: List<IEvent<*>> = SolarEventSequence(start, 48.8566, 2.3522, listOf(Sunset, Sunrise)).take(2).toList()
        assertTrue(events[0] is Sunrise)
        assertTrue(events[1] is Sunset)
        assertNear("2024-06-21T05:47:00+02:00[Europe/Paris]", Date(events[0].time.toEpochMilliseconds()))
        assertNear("2024-06-21T21:58:00+02:00[Europe/Paris]", Date(events[1].time.toEpochMilliseconds()))
    }

    @Test
    fun timeZoneComesFromThePlace() {
        // Latitude first, the reverse of Point.fromLngLat.
        assertEquals("Europe/Paris", TimeZones.zoneIdAt(48.8566, 2.3522))
        assertEquals("America/New_York", TimeZones.zoneIdAt(40.7128, -74.0060))
    }
}

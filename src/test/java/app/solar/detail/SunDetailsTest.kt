/*
 * Checks the sun-details bottom sheet opened from Explore's bottom card. For a place and date, its
 * times must match what SunTimesOfDay computes. For a place in polar night, the fields that depend
 * on sunrise stay empty. For a non-premium user, the pro fields are locked. Expected values are
 * worked out with the same helper rather than fixed clock times, and the equinox times are checked
 * independently with the suncalc library. The default time zone and MapDefaults.defaultPoint are
 * saved when the test instance is built and restored after each test, as is the premium flag.
 */
package app.solar.detail

import android.view.View
import android.widget.TextView
import app.explore.ExploreFragment
import app.map.MapDefaults
import app.prefs.FeatureFlags
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.geojson.Point
import com.melnetra.sunposition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.shredzone.commons.suncalc.SunPosition
import servers.StubServers
import suntimes.SunTimesOfDay
import support.startExplore
import support.waitFor
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SunDetailsTest {
    companion object {
        init {
            // Runs once per class, before any test, so Explore already fetches its data from the
            // stub server.
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    private val zone = TimeZone.getDefault()
    /**
     * Saved so restore can undo the polar-night test's change to the shared default point.
     */
    private val place = MapDefaults.defaultPoint

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        FeatureFlags.setPremium(false)
        MapDefaults.defaultPoint = place
    }

    /** Opens the sheet from Explore's bottom card and waits for its times. */
    private fun ExploreFragment.openSheet(): BottomSheetDialog {
        binding.cardBottom.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The times are filled in asynchronously; a non-empty sunrise marks them as done.
        waitFor { sheet.text(R.id.sunriseText).isNotEmpty() }
        return sheet
    }

    private fun BottomSheetDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /**
     * True only for VISIBLE; both GONE and INVISIBLE count as not shown.
     */
    private fun BottomSheetDialog.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun sheetShowsTheTimesForThePlaceAndDate() {
        val (_, explore) = startExplore()
        // Premium is set before the sheet opens, so the sheet fills its pro fields instead of
        // locking them.
        FeatureFlags.setPremium(true)
        // The date: "01 Jan" of this year on Explore's date slider.
        explore.binding.janDate.performClick()
        waitFor { explore.dateText.isNotEmpty() }
        val sheet = explore.openSheet()
        // The weather arrives separately from the computed times, so the wind text is awaited on
        // its own.
        waitFor { sheet.text(R.id.wind).isNotEmpty() }
        println("${sheet.text(R.id.txtName)} ${sheet.text(R.id.date)}: sunrise ${sheet.text(R.id.sunriseText)}, sunset ${sheet.text(R.id.sunsetText)}, ${sheet.text(R.id.tempUnit)} ${sheet.text(R.id.wind)}")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("01 Jan $year", sheet.text(R.id.date))
        // Explore's own date is day 1 of the year in the default zone, matching the sheet's label.
        assertEquals(1, Calendar.getInstance().apply { time = explore.date }.get(Calendar.DAY_OF_YEAR))
        assertEquals(explore.locationName, sheet.text(R.id.txtName))
        assertEquals("Europe/Paris", sheet.text(R.id.txtZone))
        // The expected values use the same place, zone and date the sheet should use, so a wrong
        // input shows up as a mismatch without fixing any clock time in the test.
        val expected = SunTimesOfDay(explore.location, "Europe/Paris", explore.date)
        assertEquals(expected.sunrise(), sheet.text(R.id.sunriseText))
        assertEquals(expected.sunset(), sheet.text(R.id.sunsetText))
        // Day length is derived from the sunrise and sunset texts, so it is compared to the same
        // calculation.
        assertEquals(SunTimesOfDay.durationBetween(expected.sunrise()!!, expected.sunset()!!), sheet.text(R.id.dayLengthText))
        // The sheet shows civil and nautical dusk joined by an arrow with two spaces on each side.
        assertEquals("${expected.civilDusk()}  ▶  ${expected.nauticalDusk()}", sheet.text(R.id.txtENaut))
        // The weather for the place (weather code 0).
        assertEquals("Sunny", sheet.text(R.id.tempUnit))
        // This year's equinoxes: the moments the sun crosses the equator, where its altitude at
        // the pole (its declination) is 0.
        for (id in listOf(R.id.marchEquinoxText, R.id.septemberEquinoxText)) {
            // The sheet shows day, month and a 12-hour time without the year, so the current year
            // is put in front to parse it, in the default locale so the month names match.
            val shown = LocalDateTime.parse("$year ${sheet.text(id)}", DateTimeFormatter.ofPattern("yyyy dd MMM, hh:mm a", Locale.getDefault()))
            // Seen from latitude 90 the sun's true altitude equals its declination, which is 0 at
            // an equinox, so the shown moment is checked without taking the equinox times from the
            // code under test.
            val declination = SunPosition.compute().on(shown.atZone(ZoneId.of("Europe/Paris"))).at(90.0, 0.0).execute().trueAltitude
            println("${sheet.text(id)}: declination $declination")
            assertEquals(0.0, declination, 0.05)
        }
    }

    @Test
    fun sheetForAPlaceInPolarNightLeavesTheDayLengthEmpty() {
        // Longyearbyen on 1 Jan: the sun stays below the horizon all day, and passes noon.
        MapDefaults.defaultPoint = Point.fromLngLat(15.65, 78.22)
        val (_, explore) = startExplore()
        FeatureFlags.setPremium(true)
        explore.binding.janDate.performClick()
        waitFor { explore.dateText.isNotEmpty() }
        explore.binding.cardBottom.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The whole sheet is filled, down to the seasons.
        waitFor { sheet.text(R.id.decemberSolsticeText).isNotEmpty() }
        // The zone comes from Explore itself, since this place is not in Paris.
        val expected = SunTimesOfDay(explore.location, explore.timeZoneId, explore.date)
        // Solar noon still exists on a day without sunrise, so it alone is compared to a computed
        // value.
        assertEquals(expected.solarNoon(), sheet.text(R.id.solarNoonText))
        // Sunrise, day length and night length are all empty for a polar-night place.
        assertEquals("", sheet.text(R.id.sunriseText))
        assertEquals("", sheet.text(R.id.dayLengthText))
        assertEquals("", sheet.text(R.id.nightLengthText))
        assertTrue(sheet.text(R.id.decemberSolsticeText).isNotEmpty())
    }

    @Test
    fun proFieldsAreLockedForANonPremiumUser() {
        val (activity, explore) = startExplore()
        val sheet = explore.openSheet()
        // Without premium, the astro and azimuth values are hidden and lock views are shown in
        // their place.
        assertEquals(false, sheet.shown(R.id.txtAstro))
        assertEquals(false, sheet.shown(R.id.txtAzimuth))
        assertEquals(true, sheet.shown(R.id.mAstroPro))
        assertEquals(true, sheet.shown(R.id.aziPro))
        // The locks open the paywall, and so does the favourite heart.
        sheet.findViewById<View>(R.id.mAstroPro)!!.performClick()
        // Each paywall start carries a source extra, which tells which view opened it.
        assertEquals("solar_event_get_pro", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
        sheet.findViewById<View>(R.id.favoriteImageView)!!.performClick()
        assertEquals("favourite", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
    }
}

/*
 * Robolectric tests of the explore screen against stub servers, with Paris as the default place.
 * They check that the time and date sliders move the sun, the sunrise and sunset markers and the
 * labels, and that the "now" buttons restore them. They also check the sky gradient for each
 * altitude band, the marker pixel positions, the date-label drag, and the geometry of the sun-path
 * tube. Expected values come from the same calculators the screen uses, compared within small
 * tolerances.
 */
package app.explore

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.map.MapDefaults
import app.map.SunPositionCalculator
import app.prefs.FeatureFlags
import app.render.CurvedCylinderRenderer
import app.render.SceneRenderer
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.generated.SkyLayer
import com.melnetra.sunposition.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.StubServers
import suntimes.SunTimesOfDay
import support.waitFor
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * A fixed screen size makes the slider heights and the marker pixel positions the same on every
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ExploreTest {
    companion object {
        /**
         * This runs once when the class loads, before any test opens the app.
         */
        init {
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    /**
     * The default zone is saved here because one test changes it. restore puts it back after each
     * test.
     */
    private val zone = TimeZone.getDefault()
    private val paris = Point.fromLngLat(2.2945, 48.8584)
    private val parisZone = ZoneId.of("Europe/Paris")

    @Before
    fun atTheDefaultPlace() {
        // No location permission: Explore shows the default place, Paris.
        MapDefaults.defaultPoint = paris
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        // Premium is reset as well, because draggingTheDateLabelPicksTheDayUnderTheFinger turns it
        // on.
        FeatureFlags.setPremium(false)
    }

    private fun openExplore(): ExploreFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The explore screen is read from the fragments that MainActivity has attached after
        // setup.
        val explore = main.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().first()
        // The sliders answer touches once Remote Config has been fetched; the sky once the style is in.
        waitFor { FeatureFlags.isFeatureEnabled() && explore.skyJson() != null }
        return explore
    }

    /**
     * This is null until the map style has loaded or while it has no "sky" layer.
     */
    private fun ExploreFragment.sky() =
        mapManager.mapView.getMapboxMap().getStyle()?.let { it.layers["sky"] as? SkyLayer }

    private fun ExploreFragment.skyJson() = sky()?.skyGradient?.toJson()

    /** A tap at [fraction] of the slider's track. */
    private fun tap(bar: View, fraction: Float) {
        // The tap lands inside the padded track. Example: height 1000 with 20 px padding at each
        // end and fraction 0.5 gives y = 20 + 960·0.5 = 500.
        val y = bar.paddingTop + (bar.height - bar.paddingTop - bar.paddingBottom) * fraction
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // The up event comes 10 ms after the down event at the same point, so it is a tap and not
        // a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10f, y, 0))
    }

    /**
     * Example: "06:30 AM" becomes 6·60 + 30 = 390.
     */
    private fun minutes(time: String) = LocalTime.parse(time, DateTimeFormatter.ofPattern("hh:mm a", Locale.US)).let { it.hour * 60 + it.minute }

    /** The centre of a marker placed at [minute] on the time slider. */
    private fun ExploreFragment.markerY(minute: Int): Int {
        val bar = binding.timeSeekBar
        // The multiplication comes before the integer division, so the result is truncated to
        // whole pixels only once. Minute 0 is the track's top edge and bar.max is its bottom edge.
        return bar.paddingTop + minute * (bar.height - bar.paddingTop - bar.paddingBottom) / bar.max
    }

    private fun View.centreY() = (y + height / 2).toInt()

    /** Explore shows the sun, the markers and the labels of Paris at [time], Paris's wall-clock time. */
    private fun ExploreFragment.awaitShows(time: ZonedDateTime) {
        // The expected sun position and day times are computed for Paris at this instant, whatever
        // the device's zone is.
        val (azimuth, altitude) = SunPositionCalculator(paris, "Europe/Paris", Date.from(time.toInstant())).sunPosition()
        val times = SunTimesOfDay(paris, "Europe/Paris", Date.from(time.toInstant()))
        val rise = markerY(minutes(times.sunrise()!!))
        val set = markerY(minutes(times.sunset()!!))
        // The test polls until the screen has caught up. The asserts below then report which value
        // differs if the wait gave up.
        waitFor {
            abs(sunAltitude - altitude) < 0.3 && abs(binding.sunrise.centreY() - rise) <= 2 &&
                abs(binding.sunset.centreY() - set) <= 2
        }
        // A minute of the sun's motion at most: the screen keeps the seconds of the present.
        assertEquals(altitude, sunAltitude, 0.3)
        assertEquals(azimuth, sunAzimuth, 0.3)
        assertEquals(rise.toDouble(), binding.sunrise.centreY().toDouble(), 2.0)
        assertEquals(set.toDouble(), binding.sunset.centreY().toDouble(), 2.0)
        // The labels are compared as US-locale strings of Paris wall-clock time.
        assertEquals(time.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)), binding.timeTextView.text.toString())
        assertEquals(time.format(DateTimeFormatter.ofPattern("dd MMM", Locale.US)), binding.dateTextView.text.toString())
        assertEquals("Europe/Paris", binding.txtZone.text.toString())
    }

    @Test
    fun slidersMoveTheSunOfThePlaceAndNowPutsItBack() {
        // The device is in New York, the place in Paris: the screen shows Paris's time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val explore = openExplore()
        val clock = ZonedDateTime.now(parisZone)
        val nowMinute = explore.binding.timeSeekBar.progress
        // A tolerance of one minute covers the clock ticking over between opening the screen and
        // reading the slider.
        assertEquals((clock.hour * 60 + clock.minute).toDouble(), nowMinute.toDouble(), 1.0)
        // The present minute the screen opened at, in Paris.
        val now = clock.with(LocalTime.of(nowMinute / 60, nowMinute % 60))
        // Robolectric's Geocoder finds no address for the place.
        assertEquals("Ocean", explore.binding.txtName.text.toString())
        explore.awaitShows(now)

        // The tap is halfway down the track, and the minute it lands on is read back from the
        // slider.
        tap(explore.binding.timeSeekBar, 0.5f)
        val minute = explore.binding.timeSeekBar.progress
        val atMinute = now.with(LocalTime.of(minute / 60, minute % 60))
        explore.awaitShows(atMinute)

        // A day half a year away from today.
        tap(explore.binding.dateSeekBar, if (now.dayOfYear < 183) 0.9f else 0.1f)
        val day = explore.binding.dateSeekBar.progress
        assertTrue(abs(day - (now.dayOfYear - 1)) > 100)
        // The date slider's progress counts days from 0, so day + 1 is the day of the year.
        explore.awaitShows(ZonedDateTime.of(LocalDate.now().withDayOfYear(day + 1), atMinute.toLocalTime(), parisZone))

        // Both buttons are clicked, so both the minute and the day must return to the values the
        // screen opened with.
        explore.binding.nowTime.performClick()
        explore.binding.nowDate.performClick()
        assertEquals(nowMinute, explore.binding.timeSeekBar.progress)
        assertEquals(now.dayOfYear - 1, explore.binding.dateSeekBar.progress)
        explore.awaitShows(now)
    }

    @Test
    fun skyColourFollowsTheBandOfTheSunsAltitude() {
        val explore = openExplore()
        // The altitude is set directly and the sky is restyled. The function returns the
        // gradient's colour stops after its progress expression, together with its centre rounded
        // to three decimals.
        fun skyAt(altitude: Double): String {
            explore.sunAltitude = altitude
            explore.updateSkyStyle()
            val sky = explore.sky()!!
            val centre = sky.skyGradientCenter!!.map { Math.round(it * 1000) / 1000.0 }
            return sky.skyGradient!!.toJson().substringAfter("[\"sky-radial-progress\"],") + " " + centre
        }
        // Each band scales the altitude's place in it onto a gradient centre from 0 to 90; a shared
        // edge goes to the higher band; below 0.1 the sky is the night colour, centred on 0.
        assertEquals("0.4,\"#002B41\",1.0,\"#FF8334\"] [0.0, 90.0]", skyAt(95.0))
        assertEquals("0.4,\"#002B41\",1.0,\"#FF8334\"] [0.0, 0.0]", skyAt(90.0))
        assertEquals("0.4,\"#FF8334\",1.0,\"#FDD224\"] [0.0, 22.5]", skyAt(70.0))
        assertEquals("0.4,\"#FDD224\",1.0,\"#FDD224\"] [0.0, 45.0]", skyAt(52.5))
        assertEquals("0.4,\"#FDD224\",1.0,\"#BAD1D8\"] [0.0, 67.5]", skyAt(25.0))
        assertEquals("0.4,\"#BAD1D8\",1.0,\"#002B41\"] [0.0, 45.0]", skyAt(5.05))
        assertEquals("0.4,\"#002B41\",1.0,\"#002B41\"] [0.0, 0.0]", skyAt(-5.0))
    }

    @Test
    fun sunriseAndSunsetMarkersSitAtTheirMinutesOnTheTimeSlider() {
        val explore = openExplore()
        val bar = explore.binding.timeSeekBar
        val track = bar.height - bar.paddingTop - bar.paddingBottom
        // Midnight at the top of the track, 23:59 at the bottom.
        explore.positionSunMarkers(0, 1439, 0, 0)
        assertEquals(bar.paddingTop.toDouble(), explore.binding.sunrise.centreY().toDouble(), 1.0)
        assertEquals((bar.height - bar.paddingBottom).toDouble(), explore.binding.sunset.centreY().toDouble(), 1.0)
        // 390 is 06:30 and 1290 is 21:30. With no offsets both markers must sit where markerY
        // places them.
        explore.positionSunMarkers(390, 1290, 0, 0)
        assertEquals(explore.markerY(390).toDouble(), explore.binding.sunrise.centreY().toDouble(), 1.0)
        assertEquals(explore.markerY(1290).toDouble(), explore.binding.sunset.centreY().toDouble(), 1.0)
        // While the time thumb passes near them, each marker's track is stretched or shrunk.
        explore.positionSunMarkers(390, 1290, 120, -120)
        // The offset changes only the track length, not its top. Sunrise at 390 with +120 sits at
        // paddingTop + 390·(track + 120)/1439.
        assertEquals((bar.paddingTop + 390 * (track + 120) / 1439).toDouble(), explore.binding.sunrise.centreY().toDouble(), 1.0)
        assertEquals((bar.paddingTop + 1290 * (track - 120) / 1439).toDouble(), explore.binding.sunset.centreY().toDouble(), 1.0)
    }

    @Test
    fun draggingTheDateLabelPicksTheDayUnderTheFinger() {
        val explore = openExplore()
        // Premium is on for this test only, and restore turns it off again.
        FeatureFlags.setPremium(true)
        // Explore sits 120 px below the top of the screen, as under a status bar.
        explore.requireActivity().findViewById<View>(android.R.id.content).setPadding(0, 120, 0, 0)
        // The test waits until the new padding has been laid out, so the screen offset is really
        // 120 px.
        waitFor { explore.binding.root.top == 0 && IntArray(2).also { explore.binding.root.getLocationOnScreen(it) }[1] == 120 }
        val label = explore.binding.dateTextView
        val bar = explore.binding.dateSeekBar
        // This is the on-screen top of the label's parent, in the same coordinates as the touch
        // events below.
        val screenTop = IntArray(2).also { (label.parent as View).getLocationOnScreen(it) }[1]
        // The label is dragged with the finger at its middle, to the middle of the date slider.
        val rawY = screenTop + bar.height / 2f + label.height / 2f
        val t = SystemClock.uptimeMillis()
        // The finger goes down 200 px above the target and then moves to it, so the move itself
        // does the drag.
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, rawY - 200, 0))
        label.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, rawY, 0))
        // 182 is the progress at the middle of the date slider.
        assertEquals(182, bar.progress)
        // Cancelling ends the drag gesture without an up event.
        label.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 10f, rawY, 0))
    }

    @Test
    fun sunPathTubeAndArcKeepTheirShape() {
        // A path that bends out of the map's plane: every ring keeps the tube's radius about its
        // point, and the depth sort sees each face at the middle of its four corners.
        val path = floatArrayOf(0f, 0f, 0f, 1f, 0f, 1f, 1f, 1f, 2f)
        // The tube has radius 0.1 and 8 around its circumference, with the listed colour.
        val tube = CurvedCylinderRenderer(0.1f, 8, path, floatArrayOf(1f, 1f, 1f, 1f))
        val v = tube.vertices
        for (vertex in 0 until v.size / 3) {
            // Bottom and top vertices alternate; section k runs from point k to point k + 1.
            val point = vertex / 18 + vertex % 2
            // This is the Euclidean distance from the vertex to the point its ring surrounds.
            val distance = Math.sqrt((0..2).sumOf { (v[vertex * 3 + it] - path[point * 3 + it]).toDouble().let { d -> d * d } })
            assertEquals(0.1, distance, 1e-4)
        }
        for ((face, centre) in tube.faceCenters.withIndex()) {
            // A face has six indices, two triangles. Indices 0, 1, 2 and 4 pick its four distinct
            // corners.
            val corners = listOf(0, 1, 2, 4).map { tube.indices[face * 6 + it].toInt() }
            for (axis in 0..2) {
                assertEquals(corners.map { v[it * 3 + axis] }.average(), centre[axis].toDouble(), 1e-5)
            }
        }

        // The arc of the sun's path at its start (progress 0) keeps a finite radius.
        val arc = SceneRenderer()
        // The renderer is driven by hand with null GL arguments and a 400 by 400 surface, for one
        // frame.
        arc.onSurfaceCreated(null, null)
        arc.onSurfaceChanged(null, 400, 400)
        arc.onDrawFrame(null)
        assertTrue(arc.orbitRadius.isFinite() && arc.modelMatrix.all { it.isFinite() })
    }
}

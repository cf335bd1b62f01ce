/*
 * Robolectric checks of TimeWidgetProvider, run against one widget that the shadow
 * AppWidgetManager creates before each check. launcherUpdate() sends the same update broadcast a
 * launcher would send. The widget's inflated view then shows what the provider put in it.
 * assertShowsNextEvent works out the next sunrise or sunset on its own with commons-suncalc and
 * compares the label, the countdown and the progress bar with it. The place comes either from a
 * simulated GPS fix or from a DataItem written to the "Sunday" preferences under
 * "current_locations".
 */
package com.melnetra.sunposition.widget

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.melnetra.sunposition.R
import com.melnetra.sunposition.SplashActivity
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.model.Geometry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.shredzone.commons.suncalc.SunTimes
import support.waitFor
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class TimeWidgetTest {
    /**
     * Captured before any check changes the default zone, and restored after each check.
     */
    private val zone = TimeZone.getDefault()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(app)
    private lateinit var view: View

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Puts the widget on the home screen. */
    @Before
    fun addWidget() {
        // createWidget returns the new widget id, and getViewFor returns the view that the shadow
        // keeps in step with the provider's updates.
        view = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(TimeWidgetProvider::class.java, R.layout.widget_time))
    }

    /** The update the launcher sends to the provider for its widgets. */
    private fun launcherUpdate() {
        // The ids of every widget of this provider; in these checks that is only the one made in
        // addWidget.
        val ids = widgets.getAppWidgetIds(ComponentName(app, TimeWidgetProvider::class.java))
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(app, TimeWidgetProvider::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
        // Runs the main looper so the broadcast is delivered and the provider's update finishes
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Checks the label, the countdown and the progress against the sun's next rise or set after now
     * at [lat], [lng], found on its own by commons-suncalc.
     */
    private fun assertShowsNextEvent(lat: Double, lng: Double): String {
        val now = Date()
        // Without oneDay(), SunTimes gives the next rise and the next set after now, so whichever
        // comes first tells whether it is night or day.
        val next = SunTimes.compute().on(now).at(lat, lng).execute()
        val rise = next.rise!!.toInstant().toEpochMilli()
        val set = next.set!!.toInstant().toEpochMilli()
        // 86,400,000 ms. The previous event is taken as the next one of the same kind minus one
        // day.
        val day = 24 * 3600 * 1000L
        // Night example: now 03:00, next rise 06:00, next set 18:00. The last set is then 18:00
        // yesterday, so progress is 9 h / 12 h = 75%.
        val (label, target, progress) = if (rise < set) {
            // Night: from the last sunset (a day before the next) to the next sunrise.
            Triple("to Sunrise", rise, (now.time - (set - day)) * 100.0 / (rise - (set - day)))
        } else {
            // Day: from the last sunrise to the next sunset.
            Triple("to Sunset", set, (now.time - (rise - day)) * 100.0 / (set - (rise - day)))
        }
        // The countdown must read exactly like "5h 12m". Any other text makes the !! fail.
        val (hours, minutes) = Regex("(\\d+)h (\\d+)m").matchEntire(shown(R.id.textView_time))!!.destructured
        // Minutes left, with integer division rounding down. For example, 5 h 12 m 40 s gives 312.
        val expected = (target - now.time) / 60000
        println("widget: ${shown(R.id.tvCityName)} | ${shown(R.id.textView_time)} ${shown(R.id.sunset)} | " +
            "${view.findViewById<ProgressBar>(R.id.progressBar).progress}% (expected ${expected / 60}h ${expected % 60}m $label, ${progress.toInt()}%)")
        assertEquals(label, shown(R.id.sunset))
        // A tolerance of 2 minutes covers the time between the widget's update and this check, and
        // rounding.
        assertTrue(abs(hours.toLong() * 60 + minutes.toLong() - expected) <= 2)
        // Tolerance of 1.5 points, because the bar holds a whole percentage.
        assertEquals(progress, view.findViewById<ProgressBar>(R.id.progressBar).progress.toDouble(), 1.5)
        // Returns the label so that callers can check which event each case counted down to.
        return label
    }

    @Test
    fun updateShowsTheCountdownForTheDevicesPlace() {
        // In Quito, in its own time zone, at whatever time it is now.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Guayaquil"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // simulateLocation delivers this fix at once to the shadow LocationManager.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -0.1807
            longitude = -78.4678
            time = System.currentTimeMillis()
        })

        // The first update reads the device's place and keeps it for the widget.
        launcherUpdate()
        val prefs = app.getSharedPreferences("Sunday", Context.MODE_PRIVATE)
        // The provider stores the place it read under "current_locations". Waiting for that key
        // confirms the first update has run.
        assertTrue(waitFor { prefs.getString("current_locations", null) != null })

        // The alarm the provider set refreshes the widget with that place.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // peekNextScheduledAlarm is null if the provider set no alarm, and the !! turns that into
        // a failure. fireAlarm sends the alarm's intent.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        // The host's geocoder knows no address here, and the widget says so.
        assertEquals("Ocean", shown(R.id.tvCityName))
        assertShowsNextEvent(-0.1807, -78.4678)

        // A click on the widget body must start SplashActivity.
        view.findViewById<View>(R.id.mainLayout).performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun countsDownToSunriseAtNightAndToSunsetByDay() {
        // The current hour in UTC, which is the basis for choosing each case's time zone.
        val hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // For each case, a place on the equator whose clock (and sun) shows that hour now: 3 am
        // before sunrise, noon, 9 pm after sunset.
        val labels = listOf(3, 12, 21).map { localHour ->
            val offset = (localHour - hour + 60) % 24 - 12
            // %+03d always prints the sign and two digits, so −7 gives "GMT-07:00" and 5 gives
            // "GMT+05:00".
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
            // 15° of longitude per hour of offset, so the sun's position matches the local clock.
            // −7 gives −105°.
            val place = DataItem(geometry = Geometry(lng = (offset * 15.0).toString(), lat = "0.0"))
            app.getSharedPreferences("Sunday", Context.MODE_PRIVATE).edit()
                .putString("current_locations", Gson().toJson(place)).commit()
            launcherUpdate()
            assertShowsNextEvent(0.0, offset * 15.0)
        }
        assertEquals(listOf("to Sunrise", "to Sunset", "to Sunrise"), labels)
    }
}

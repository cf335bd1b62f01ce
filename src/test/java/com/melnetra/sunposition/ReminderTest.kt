/*
 * Robolectric checks of the reminder screen and SunriseNotificationWorker, run with the clock zone
 * set to Paris and a GPS fix placed there. Each check grants some permissions, opens
 * ReminderActivity through open(), and waits until the unique reschedule work has finished. It
 * then flips switches and reads the result from two places: the WorkManager jobs found by their
 * title tag, and the booleans in the "Sunday" preferences. WorkManager's static instances are
 * cleared after each check so that the next one starts with no jobs left over.
 */
package com.melnetra.sunposition

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.reminder.SunriseNotificationWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.shredzone.commons.suncalc.SunTimes
import support.waitFor
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * A getter rather than a stored value, so every access asks Robolectric for the application of
     * the check that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when JUnit builds the instance for each check, which is before inParis changes the
     * default, so reset() can put the machine's own zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        // Paris, the same coordinates the sunrise check feeds to SunTimes, so the app and the
        // expected value use one place.
        deviceAt(48.8566, 2.3522)
    }

    private fun deviceAt(lat: Double, lng: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        // The GPS provider has to be enabled and given a last known location, because that is the
        // only fix this shadow LocationManager holds.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            // Stamped with the current time, so the fix carries the moment it was set.
            time = System.currentTimeMillis()
        })
    }

    /** WorkManager keeps its instance in static fields, which outlive each test's application. */
    @After
    fun reset() {
        TimeZone.setDefault(zone)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Both static fields are set to null through reflection, so the next check does not
            // reuse an instance tied to this check's application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Opens the screen once the notifications for the place have been scheduled. */
    private fun open(vararg granted: String): ReminderActivity {
        // Only the permissions passed in are granted. The notification check leaves
        // POST_NOTIFICATIONS out on purpose.
        shadowOf(app).grantPermissions(*granted)
        val screen = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        // The result of waitFor is ignored. If rescheduling never finishes, open still returns
        // after about 10 s, and the later assertions decide the outcome.
        waitFor { rescheduled() }
        return screen
    }

    /**
     * True only when at least one run exists and every run is finished (succeeded, failed or
     * cancelled). An empty list gives false, so the wait also covers the time before the work is
     * enqueued.
     */
    private fun rescheduled() = SunriseNotificationWorker.workManager(app)
        .getWorkInfosForUniqueWork(SunriseNotificationWorker.RESCHEDULE_WORK).get().let { runs -> runs.isNotEmpty() && runs.all { it.state.isFinished } }

    /**
     * Reminder jobs are found by a tag equal to their title, for example "Sunrise" here and "Solar
     * Noon" in the polar check.
     */
    private fun sunriseWork(): List<WorkInfo> = work("Sunrise")

    private fun work(title: String): List<WorkInfo> =
        SunriseNotificationWorker.workManager(app).getWorkInfosByTag(title).get()

    /**
     * The preferences file where each switch is stored as a boolean under its own key, such as
     * "sunrise" or "noon".
     */
    private val stored get() = app.getSharedPreferences("Sunday", Context.MODE_PRIVATE)

    @Test
    fun switchingSunriseOnSchedulesItsNotificationAndOffCancelsIt() {
        val screen = open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        screen.findViewById<android.view.View>(R.id.toggleLayout).performClick()
        screen.binding.sunriseSwitch.performClick()

        assertTrue(waitFor { sunriseWork().any { it.state == WorkInfo.State.ENQUEUED } })
        // single() also fails if switching on produced more than one sunrise job.
        val work = sunriseWork().single()
        val paris = ZoneId.of("Europe/Paris")
        val now = ZonedDateTime.now(paris)
        // Sunrise at these coordinates, limited by oneDay() to today's date in Paris. The !!
        // relies on Paris always having a sunrise.
        val rise = SunTimes.compute().on(now.toLocalDate()).timezone(paris).at(48.8566, 2.3522).oneDay().execute().rise!!
        // The notification is set for the minute of that day's sunrise, or of tomorrow once it has passed.
        val minute = rise.truncatedTo(ChronoUnit.MINUTES)
        val expected = if (minute.isAfter(now)) minute else minute.plusDays(1)
        println("sunrise today ${rise.toLocalTime()}, notification at ${java.util.Date(work.nextScheduleTimeMillis)}")
        // Compared as doubles so a tolerance of 5,000 ms can be given. An expected 06:05:00
        // matches any schedule from 06:04:55 to 06:05:05.
        assertEquals(expected.toInstant().toEpochMilli().toDouble(), work.nextScheduleTimeMillis.toDouble(), 5_000.0)
        // The default is false, so a key that was never written fails this assertion. The matching
        // check further down defaults to true, so a missing key fails there as well.
        assertTrue(stored.getBoolean("sunrise", false))

        screen.binding.sunriseSwitch.performClick()
        // single() again, so switching off must cancel the same job and must not enqueue a new
        // one.
        assertTrue(waitFor { sunriseWork().single().state == WorkInfo.State.CANCELLED })
        assertFalse(stored.getBoolean("sunrise", true))
    }

    @Test
    fun premiumOnlyReminderWithoutPremiumOpensThePaywallAndStaysOff() {
        val screen = open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        screen.binding.noonSwitch.performClick()
        // Runs the tasks that the click posted to the main thread before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity is null when nothing was started, so the !! turns a missing paywall
        // into a failure.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(screen.binding.noonSwitch.isChecked)
        assertFalse(stored.getBoolean("noon", false))
    }

    @Test
    fun withoutTheNotificationPermissionTheScreenAsksForIt() {
        // Only location is granted, so turning on a reminder has to ask for POST_NOTIFICATIONS.
        val screen = open(Manifest.permission.ACCESS_FINE_LOCATION)
        screen.binding.sunriseSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(screen).lastRequestedPermission
        // single() makes sure exactly one permission was requested, and that it was the
        // notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        assertFalse(screen.binding.sunriseSwitch.isChecked)
        assertFalse(stored.getBoolean("sunrise", false))
    }

    @Test
    fun openingTheScreenSchedulesTheRemindersSwitchedOn() {
        // commit() writes synchronously, so the screen finds the switch on as soon as it opens.
        stored.edit().putBoolean("sunrise", true).commit()
        open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(waitFor { sunriseWork().any { it.state == WorkInfo.State.ENQUEUED } })
    }

    @Test
    fun anEventThatDoesNotHappenTodayLeavesTheOthersScheduled() {
        // At one of the poles the sun neither rises nor sets today; it still passes its noon.
        val today = ZonedDateTime.now(ZoneId.of("Europe/Paris")).toLocalDate()
        // Takes the first pole with no sunrise today but with a noon. In June 89.9 qualifies
        // because it is in polar day. If neither latitude qualifies, first throws and the check
        // fails.
        val pole = listOf(89.9, -89.9).first { latitude ->
            SunTimes.compute().on(today).timezone("Europe/Paris").at(latitude, 0.0).oneDay().execute().let { it.rise == null && it.noon != null }
        }
        // Replaces the Paris fix set in @Before, so the worker computes times for the chosen pole.
        deviceAt(pole, 0.0)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        stored.edit().putBoolean("sunrise", true).putBoolean("noon", true).commit()
        // Called directly without opening the screen, with only the location permission granted.
        SunriseNotificationWorker.rescheduleAll(app)

        // Tag "Solar Noon": noon still happens at the pole, so that reminder must be enqueued.
        assertTrue(waitFor { work("Solar Noon").any { it.state == WorkInfo.State.ENQUEUED } })
        // Checked right after the noon job appears, so the skipped sunrise must not have produced
        // any job by then.
        assertTrue(sunriseWork().isEmpty())
    }
}

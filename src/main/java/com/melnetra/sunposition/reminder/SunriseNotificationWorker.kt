/*
 * One worker class plays two roles, chosen by its input data: a run with a title posts a
 * notification, and a run without one schedules the next ones. Both roles share the private
 * "Sunday" preferences, where each event's pending request id is kept under reminder_work_ plus
 * its title. scheduleNotification overwrites that key, so it must follow cancelStoredWork for the
 * same title. Otherwise the earlier request stays enqueued with no stored id to cancel it by.
 * Every WorkManager access goes through workManager, which sets the library up on first use.
 */
package com.melnetra.sunposition.reminder

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.alerts.ResultHandler
import com.melnetra.sunposition.R
import com.melnetra.sunposition.SplashActivity
import location.internal.FusedLocationClient
import suntimes.SunTimesOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Sun-event reminders on WorkManager. Without input the work schedules the notifications again:
 * it reads the device's place and hands it to ResultHandler (type 0), which cancels each event's
 * stored work and schedules those switched on. With a title and a text the work posts that
 * notification, then has the events scheduled again, so the event comes back the next day.
 */
class SunriseNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /** The settings the reminder screen writes: one boolean per event, and each event's work id. */
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("Sunday", Context.MODE_PRIVATE)

    /**
     * Only scheduleNotification puts a title into the input data, and rescheduleAll enqueues its
     * request without any input.
     */
    override fun doWork(): Result {
        val title = inputData.getString(KEY_TITLE)
        if (title != null) {
            postNotification(title, inputData.getString(KEY_TEXT) ?: "")
            // Only the posting branch calls rescheduleAll, so a scheduling run never appends
            // another run to its own unique chain.
            rescheduleAll(applicationContext)
            return Result.success()
        }
        // Either permission is enough. With neither, the run still ends as success, so WorkManager
        // does not retry it and nothing is scheduled until the next rescheduleAll.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.success()
        }
        // Run on this thread once the fix is there, so the work ends after the scheduling.
        val handler = ResultHandler(0, this, applicationContext)
        // Only a success listener is attached, so a failed location task schedules nothing. The
        // executor runs the listener directly on the thread that delivers the result.
        FusedLocationClient(applicationContext).lastLocation.addOnSuccessListener(Executor { it.run() }) { handler.invoke(it) }
        return Result.success()
    }

    /** Cancels the notification stored for [title], if any, and forgets it. */
    fun cancelStoredWork(context: Context, title: String) {
        // Returns when no id is stored. The shown code writes these keys only from request.id, so
        // UUID.fromString gets a well-formed value.
        val id = sharedPreferences.getString(WORK_KEY_PREFIX + title, null) ?: return
        workManager(context).cancelWorkById(UUID.fromString(id))
        sharedPreferences.edit().remove(WORK_KEY_PREFIX + title).apply()
    }

    /**
     * Schedules the notification [title] / [text] at [time] ("hh:mm a", as SunTimesOfDay gives
     * it) today, or tomorrow when that time has passed, and stores its work id under [title].
     */
    fun scheduleNotification(context: Context, time: String, title: String, text: String) {
        val parsed = Calendar.getInstance()
        // Only the hour and minute of this parse are used. Parsing uses the device locale, so the
        // AM/PM marker must be in that locale. Text that does not fit the pattern throws
        // ParseException.
        parsed.time = SimpleDateFormat(SunTimesOfDay.TIME_FORMAT, Locale.getDefault()).parse(time)!!
        val now = Calendar.getInstance()
        val at = Calendar.getInstance()
        at[Calendar.HOUR_OF_DAY] = parsed[Calendar.HOUR_OF_DAY]
        at[Calendar.MINUTE] = parsed[Calendar.MINUTE]
        at[Calendar.SECOND] = 0
        at[Calendar.MILLISECOND] = 0
        // A time equal to now counts as passed. Example: at 18:40, "06:15 AM" gives today 06:15,
        // which is not after now, so it moves to tomorrow and the delay is 41,700,000 ms (11 h 35
        // min).
        if (!at.after(now)) {
            at.add(Calendar.DAY_OF_YEAR, 1)
        }
        // The title and text in the input data make doWork take the posting branch. The tag lets
        // the request also be found by its title.
        val request = OneTimeWorkRequest.Builder(SunriseNotificationWorker::class.java)
            .setInitialDelay(at.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(KEY_TITLE to title, KEY_TEXT to text))
            .addTag(title)
            .build()
        workManager(context).enqueue(request)
        sharedPreferences.edit().putString(WORK_KEY_PREFIX + title, request.id.toString()).apply()
    }

    private fun postNotification(title: String, text: String) {
        val context = applicationContext
        val manager = context.getSystemService(NotificationManager::class.java)
        // Channels exist only from API 26. Creating a channel again with the same id does not
        // duplicate it, so this runs on every post.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes all reminders share one PendingIntent to
        // the splash screen. A mutability flag is required from API 31.
        val open = PendingIntent.getActivity(
            context,
            0,
            Intent(context, SplashActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_reminder)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The id comes from the title, so a new notification with the same title replaces the one
        // still shown.
        manager.notify(title.hashCode(), notification)
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_TEXT = "text"
        const val CHANNEL_ID = "reminders"
        const val WORK_KEY_PREFIX = "reminder_work_"
        /**
         * The scheduling chain's unique work name. It cannot clash with CHANNEL_ID, because work
         * names and channel ids are separate namespaces.
         */
        const val RESCHEDULE_WORK = "reminders"

        /** Has the events' notifications scheduled again from the device's place, one run after another. */
        @JvmStatic
        fun rescheduleAll(context: Context) {
            // APPEND_OR_REPLACE queues this run behind a pending one, so scheduling runs never
            // overlap. If the earlier chain failed or was cancelled, a fresh chain starts instead.
            workManager(context).enqueueUniqueWork(
                RESCHEDULE_WORK,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequest.Builder(SunriseNotificationWorker::class.java).build()
            )
        }

        /**
         * The app's WorkManager. The library's start-up initializer is not in this build's
         * manifest, so it is set up here; the app runs in one process, named after its package.
         */
        @JvmStatic
        fun workManager(context: Context): WorkManager {
            // initialize throws when WorkManager is already set up, hence this check.
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(
                    context.applicationContext,
                    Configuration.Builder().setDefaultProcessName(context.packageName).build()
                )
            }
            return WorkManager.getInstance(context.applicationContext)
        }
    }
}

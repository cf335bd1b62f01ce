/*
 * Packs three result callbacks behind one Function1, so one class can be passed wherever a
 * one-argument callback is expected. The int type decides how the argument is read and what target
 * and extra must hold. Type 0 takes a location, works out the day's sun events there, then cancels
 * and reschedules each event's notification on the worker. Type 1 hands a route response and a
 * date to the shades screen, and type 2 forwards a location to the widget provider. Every branch
 * casts its fields without checks, so a wrong pairing of type and objects throws
 * ClassCastException when invoked.
 */
package app.alerts

import android.content.Context
import android.location.Location

import com.mapbox.geojson.Point
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.reminder.SunriseNotificationWorker
import com.melnetra.sunposition.shades.ShadesActivity
import com.melnetra.sunposition.widget.TimeWidgetProvider

import kotlinx.datetime.TimeZone

import java.util.Date

import suntimes.SunTimesOfDay

/**
 * What target and extra hold depends on type: 0 needs a SunriseNotificationWorker and a Context, 1
 * a ShadesActivity and a Date, 2 a TimeWidgetProvider and a Context.
 */
class ResultHandler(
    val type: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the widget variant, type 2. The arguments arrive as context then provider but are
     * stored as target = provider and extra = context.
     */
    constructor(context: Context, provider: TimeWidgetProvider) : this(2, provider, context)

    override fun invoke(it: Any?): Any? {
        when (type) {
            /* =======================
               Location result: reschedules sun event notifications
               ======================= */
            0 -> {
                val worker = target as SunriseNotificationWorker
                val context = extra as Context
                // A null location skips all cancelling and scheduling, so notifications stored
                // earlier stay as they were.
                val location = it as Location?
                if (location != null) {
                    // fromLngLat takes longitude first, in GeoJSON order; swapping the two would
                    // place the observer at a different spot.
                    val point = Point.fromLngLat(
                        location.longitude,
                        location.latitude
                    )
                    // Events are computed for the current Date in the device's default time zone,
                    // so each run works on the day it runs in.
                    val times = SunTimesOfDay(
                        point,
                        TimeZone.currentSystemDefault().toString(),
                        Date()
                    )
                    // Each preference defaults to false, so an event whose key was never saved
                    // gets no notification.
                    var showNotification = worker.sharedPreferences.getBoolean("sunrise", false)
                    // Cancelling runs before the preference check and whatever its result, so an
                    // event switched off has the work stored under its tag cancelled on the next
                    // run; the same tag string is then used to schedule.
                    worker.cancelStoredWork(context, "Sunrise")
                    // An event that does not happen that day (midnight sun or polar night) gets no
                    // notification; the events after it are still scheduled.
                    if (showNotification && times.sunrise() != null) {
                        worker.scheduleNotification(
                            context,
                            times.sunrise()!!,
                            "Sunrise",
                            "Happens at " + times.sunrise()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("sunset", false)
                    worker.cancelStoredWork(context, "Sunset")
                    if (showNotification && times.sunset() != null) {
                        worker.scheduleNotification(
                            context,
                            times.sunset()!!,
                            "Sunset",
                            "Happens at " + times.sunset()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("noon", false)
                    worker.cancelStoredWork(context, "Solar Noon")
                    if (showNotification && times.solarNoon() != null) {
                        worker.scheduleNotification(
                            context,
                            times.solarNoon()!!,
                            "Solar Noon",
                            "Happens at " + times.solarNoon()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("night", false)
                    worker.cancelStoredWork(context, "Solar Night")
                    if (showNotification && times.solarMidnight() != null) {
                        worker.scheduleNotification(
                            context,
                            times.solarMidnight()!!,
                            "Solar Night",
                            "Happens at " + times.solarMidnight()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("mbh", false)
                    worker.cancelStoredWork(context, "Morning Blue Hour")
                    // The message spans from blue-hour start to golden-hour start; a null
                    // golden-hour start prints as "null" while the notification is still
                    // scheduled.
                    if (showNotification && times.morningBlueHourStart() != null) {
                        worker.scheduleNotification(
                            context,
                            times.morningBlueHourStart()!!,
                            "Morning Blue Hour",
                            "Happens at ${times.morningBlueHourStart()} → ${times.morningGoldenHourStart()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("mgh", false)
                    worker.cancelStoredWork(context, "Morning Golden Hour")
                    if (showNotification && times.morningGoldenHourStart() != null) {
                        worker.scheduleNotification(
                            context,
                            times.morningGoldenHourStart()!!,
                            "Morning Golden Hour",
                            "Happens at ${times.morningGoldenHourStart()} → ${times.morningGoldenHourEnd()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("ebh", false)
                    worker.cancelStoredWork(context, "Evening Blue Hour")
                    if (showNotification && times.eveningBlueHourStart() != null) {
                        worker.scheduleNotification(
                            context,
                            times.eveningBlueHourStart()!!,
                            "Evening Blue Hour",
                            "Happens at ${times.eveningBlueHourStart()} → ${times.eveningBlueHourEnd()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("egh", false)
                    worker.cancelStoredWork(context, "Evening Golden Hour")
                    // This range ends at the evening blue hour's start rather than at a
                    // golden-hour end.
                    if (showNotification && times.eveningGoldenHourStart() != null) {
                        worker.scheduleNotification(
                            context,
                            times.eveningGoldenHourStart()!!,
                            "Evening Golden Hour",
                            "Happens at ${times.eveningGoldenHourStart()} → ${times.eveningBlueHourStart()}"
                        )
                    }
                }

                // Returns Unit whether or not a location was given.
                return Unit
            }

            /* =======================
               Route result
               ======================= */
            1 -> {
                val activity = target as ShadesActivity
                val date = extra as Date
                // The screen's own path: a null response shows "No route found" and finishes it;
                // a route is drawn and summed by the sun's side at the date.
                activity.showRoute(it as RouteResponse?, date)
                return Unit
            }

            /* =======================
               Widget location result
               ======================= */
            2 -> {
                val widget = target as TimeWidgetProvider
                val context = extra as Context
                // A null location is passed on as is; unlike the other branches, this one returns
                // whatever handleLocation returns rather than Unit.
                val location = it as Location?
                return TimeWidgetProvider.handleLocation(context, widget, location)
            }
        }
        // Reached only for a type other than 0, 1 or 2, which does nothing.
        return Unit
    }
}

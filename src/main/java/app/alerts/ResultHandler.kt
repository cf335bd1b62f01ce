package app.alerts

import android.content.Context
import android.location.Location
import android.widget.Toast

import bi.c_2

import com.mapbox.geojson.Point
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.reminder.SunriseNotificationWorker
import com.melnetra.sunposition.shades.ShadesActivity
import com.melnetra.sunposition.widget.TimeWidgetProvider

import http.engine.m_2

import hc.b_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch

import mm.i_2

import app.url.o_2
import app.url.p_2

import si.f_2

import app.routing.RouteShadeLoader

import app.forecast.LocationViewModel

import java.util.Date
import java.util.concurrent.CompletableFuture

import suntimes.PaywallBinding

/**
 * One callback class serves several results. Type picks the branch and fixes what target and extra
 * must hold. A mismatched pair fails with a ClassCastException on the first call.
 */
class ResultHandler(
    val type: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Widget form: type 2, with the provider as target and the context as extra.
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
                // A null location changes nothing, so every earlier scheduled notification stays
                // in place.
                val location = it as Location?
                if (location != null) {
                    val point = Point.fromLngLat(
                        location.longitude,
                        location.latitude
                    )
                    // Times are computed for the current date at the reported longitude and
                    // latitude.
                    val times = PaywallBinding(
                        point,
                        i_2.a().toString(),
                        Date()
                    )
                    var showNotification = worker.sharedPreferences.getBoolean("sunrise", false)
                    // Stored work is cancelled even when the preference is off. Turning a
                    // preference off drops the pending notification on the next location result.
                    worker.cancelStoredWork(context, "Sunrise")
                    if (showNotification) {
                        // The !! throws if sunrise() returns null, which also skips rescheduling
                        // every later event in this list.
                        worker.scheduleNotification(
                            context,
                            times.sunrise()!!,
                            "Sunrise",
                            "Happens at " + times.sunrise()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("sunset", false)
                    worker.cancelStoredWork(context, "Sunset")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.sunset()!!,
                            "Sunset",
                            "Happens at " + times.sunset()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("noon", false)
                    worker.cancelStoredWork(context, "Solar Noon")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.solarNoon()!!,
                            "Solar Noon",
                            "Happens at " + times.solarNoon()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("night", false)
                    worker.cancelStoredWork(context, "Solar Night")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.solarMidnight()!!,
                            "Solar Night",
                            "Happens at " + times.solarMidnight()
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("mbh", false)
                    worker.cancelStoredWork(context, "Morning Blue Hour")
                    if (showNotification) {
                        // Blue and golden hour messages show a start → end range instead of a
                        // single time.
                        worker.scheduleNotification(
                            context,
                            times.morningBlueHourStart()!!,
                            "Morning Blue Hour",
                            "Happens at ${times.morningBlueHourStart()} → ${times.morningGoldenHourStart()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("mgh", false)
                    worker.cancelStoredWork(context, "Morning Golden Hour")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.morningGoldenHourStart()!!,
                            "Morning Golden Hour",
                            "Happens at ${times.morningGoldenHourStart()} → ${times.morningGoldenHourEnd()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("ebh", false)
                    worker.cancelStoredWork(context, "Evening Blue Hour")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.eveningBlueHourStart()!!,
                            "Evening Blue Hour",
                            "Happens at ${times.eveningBlueHourStart()} → ${times.eveningBlueHourEnd()}"
                        )
                    }

                    showNotification = worker.sharedPreferences.getBoolean("egh", false)
                    worker.cancelStoredWork(context, "Evening Golden Hour")
                    if (showNotification) {
                        worker.scheduleNotification(
                            context,
                            times.eveningGoldenHourStart()!!,
                            "Evening Golden Hour",
                            "Happens at ${times.eveningGoldenHourStart()} → ${times.eveningBlueHourStart()}"
                        )
                    }
                }

                return Unit
            }

            /* =======================
               Route result
               ======================= */
            1 -> {
                val activity = target as ShadesActivity
                val date = extra as Date
                // A null response ends the screen. It shows a toast, removes promo observers so
                // they cannot fire on the finishing activity, then finishes it.
                val response = it as RouteResponse? ?: run {
                    Toast.makeText(
                        activity.applicationContext,
                        "No route found",
                        Toast.LENGTH_SHORT
                    ).show()
                    (activity.viewModel.value as LocationViewModel).promo.removeObservers(activity)
                    activity.finish()
                    return Unit
                }

                // A fresh IO scope is not tied to the activity, so loading outlives a finish or
                // rotation.
                CoroutineScope(Dispatchers.IO).launch(block = RouteShadeLoader(response, activity, date))

                return Unit
            }

            /* =======================
               Widget location result
               ======================= */
            2 -> {
                val widget = target as TimeWidgetProvider
                val context = extra as Context
                // This branch returns the handler's result; only types 2, 6 and the last branch
                // return something other than Unit.
                val location = it as Location?
                return TimeWidgetProvider.handleLocation(context, widget, location)
            }

            /* =======================
               Chained callbacks
               ======================= */
            3 -> {
                // First may be null. Second always runs after it, with the same value.
                val first = target as Function1<Any?, *>?
                val second = extra as Function1<Any?, *>

                first?.invoke(it)
                second.invoke(it)
                return Unit
            }

            /* =======================
               Completion with error
               ======================= */
            4 -> {
                val binding = target as c_2
                // A null error means normal completion and leaves the binding untouched.
                val error = it as Throwable?
                if (error != null) {
                    binding.j.a(b_2.i)
                }
                return Unit
            }

            /* =======================
               Header merging
               ======================= */
            5 -> {
                val cache = target as o_2
                val subscriberAttributes = extra as f_2
                val appConfig = it as p_2

                // Cache and ri.i_2.c each get their own m_2 wrapper around the same config.
                // subscriberAttributes.c() runs between the two.
                cache.b(m_2(3, appConfig))
                subscriberAttributes.c()
                ri.i_2.c.b(m_2(3, appConfig))
                return Unit
            }

            /* =======================
               Coroutine internals
               ======================= */
            6 -> {
                val context = target as HandlerContext
                val block = extra as Runnable
                val cause = it as Throwable?
                return HandlerContext.e(context, block, cause)
            }

            else -> {
                val deferred = target as CompletableFuture<Any?>
                return FutureKt.e(deferred, extra as Deferred<Any?>, it as Throwable?)
            }
        }
    }
}

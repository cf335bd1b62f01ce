package app.splash

import android.graphics.drawable.Drawable
import android.location.Location
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.solar.detail.SunDetailsController
import bk.c0
import com.melnetra.sunposition.R
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.ReminderActivity
import com.melnetra.sunposition.model.WeatherData
import g.y_2
import app.http.a0_2
import app.http.l0_2
import app.http.z_2
import io.ktor.utils.io.j_2
import java.util.Date
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.k0_2
import kotlin.jvm.internal.l_2
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.tasks.TasksKt
import reminder.ReminderLocation
import tm.h1_2
import tm.t1_2
import tm.v1_2
import xm.s0_2

/**
 * One function object covering many callbacks. kind selects the behaviour and the expected types
 * of target and value. Some branches return Unit, others a String or a call's result.
 */
class MultiFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> run {
            fun MainActivity.onBackPressedCallback(callback: y_2) {
                // A second back press within two seconds closes the app
                if (lastTimePress + 2000 > System.currentTimeMillis()) {
                    finishAffinity()
                } else {
                    // A first press, or one after the window, only records the time and shows the
                    // exit hint.
                    lastTimePress = System.currentTimeMillis()
                    val toast = Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.exit),
                        Toast.LENGTH_LONG
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
            (target as MainActivity).onBackPressedCallback(value as y_2)
        }
        1 -> run {
            fun ReminderActivity.makeReminder(loc: Location?) {
                loc?.let { Point.fromLngLat(it.longitude, it.latitude) }?.also { src ->
                    ReminderLocation(src, placeName, Date())
                }
            }
            (target as ReminderActivity).makeReminder(value as Location?)
        }
        2 -> run {
            fun SunDetailsController.showWeather(weatherData: WeatherData) {
                binding.loils.visibility = View.VISIBLE
                binding.tempUnit.text = weatherData.current_weather
                binding.wind.text = weatherData.temperature_2m
                // Any unlisted condition string gets the cloudy drawable, the same as "Cloudy".
                val weatherDrawable: Drawable? = when (weatherData.current_weather) {
                    "Sunny" -> context.getDrawable(R.drawable.sunny)
                    "Cloudy" -> context.getDrawable(R.drawable.cloudy)
                    "Rainy" -> context.getDrawable(R.drawable.rainy)
                    "Thunderstorm" -> context.getDrawable(R.drawable.thunder)
                    "Snowy" -> context.getDrawable(R.drawable.snow)
                    else -> context.getDrawable(R.drawable.cloudy)
                }
                binding.wView.background = weatherDrawable
            }
            (target as SunDetailsController).showWeather(value as WeatherData)
        }
        3 -> run {
            fun LineString.startSource(source: sf.a) {
                source.e = ""
                source.d = this
            }
            (target as LineString).startSource(value as sf.a)
        }
        4 -> run {
            val client = target as bi.c_2
            fun bi.c_2.cancelEngineOnFailure(throwable: Throwable?) {
                if (throwable != null) a_2.cancel()
            }
            client.cancelEngineOnFailure(value as Throwable?)
        }
        5 -> run {
            val plugin = target as z_2
            val scope = value as bi.c_2
            val installed = scope.i.e(a0_2.a, rh.f_2(3)) as xi.b_2
            // !! throws NullPointerException if no configuration is registered under this plugin's
            // key.
            val config = scope.k.b.get(plugin.key)!!
            val prepared = plugin.e(config as Function1<*, *>)
            // The plugin is installed into the scope before it is recorded under its key.
            plugin.c(scope, prepared)
            installed.d(plugin.key, prepared)
            Unit
        }
        6 -> run {
            (target as ei.d_2).close()
        }
        7 -> run {
            (target as s0_2?)?.close()
            Unit
        }
        8 -> run {
            val config = target as bi.d_2
            val validator = value as hi.q_2
            validator.c = config.g
            validator.a.add(hi.e_2(null))
            Unit
        }
        9 -> run {
            val job = target as CompletableJob
            val cause = value as Throwable?
            val logger = l0_2.a
            // A failed engine job cancels the request job with the same cause. A normal completion
            // completes it instead of cancelling it.
            if (cause != null) {
                logger.c("Cancelling request because engine Job failed with error: $cause")
                job.cancel("Engine failed", cause)
            } else {
                logger.c("Cancelling request because engine Job completed")
                job.complete()
            }
            Unit
        }
        10 -> run {
            (target as DisposableHandle).dispose()
        }
        11 -> run {
            (target as Job).cancel()
        }
        12 -> run {
            (target as StringBuilder).append(ri.d_2.g(value as Byte))
            Unit
        }
        13 -> run {
            val channel = target as j_2
            val cause = value as Throwable?
            if (cause != null && !channel.i()) {
                channel.cancel(cause)
            }
            Unit
        }
        14 -> run {
            // Prints a self-reference as "(this Collection)", so a collection containing itself
            // does not recurse forever.
            if (value === target) "(this Collection)" else value.toString()
        }
        15 -> run {
            val map = target as ij.f_2
            // Same guard for map entries: a key or value that is the map itself prints as "(this
            // Map)".
            StringBuilder().append(if ((value as Map.Entry<*, *>).key === map) "(this Map)" else value.key.toString()).append('=').append(if (value.value === map) "(this Map)" else value.value.toString())
                .toString()
        }
        16 -> run {
            val projection = value as bk.b0_2
            // A null variance is a star projection, "*". IN and OUT add an "in " or "out " prefix,
            // and INVARIANT adds none.
            when (projection.a) {
                null -> "*"
                c0.INVARIANT -> (projection.b as? k0_2)?.c(true) ?: projection.b.toString()
                c0.IN -> "in " + ((projection.b as? k0_2)?.c(true) ?: projection.b.toString())
                c0.OUT -> "out " + ((projection.b as? k0_2)?.c(true) ?: projection.b.toString())
            }
        }
        17 -> run {
            (target as im.m_2).e(value as Int)
        }
        18 -> run {
            (target as String) + (value as String)
        }
        19 -> run {
            FutureKt.b(target as CompletableFuture<*>, value as Throwable?)
        }
        20 -> run {
            TasksKt.b(target as ya.b_2, value as Throwable?)
        }

        21 -> run {
            val serializer = target as qm.e_2
            val builder = value as rm.a
            // The polymorphic form has two elements in this order: "type" and then "value". The
            // value's descriptor is named after serializer.a.p().
            rm.a.a(builder, "type", t1_2.b)
            rm.a.a(
                builder,
                "value",
                l_2.o("kotlinx.serialization.Polymorphic<" + serializer.a.p() + ">", rm.k_2.a, arrayOf<rm.g_2>())
            )
            builder.b = serializer.b
            Unit
        }

        22 -> run {
            val descriptor = target as rm.h_2
            val index = value as Int
            // Renders the element at index as its name from f, a colon, and b() of the matching
            // entry in g. index must be within both arrays.
            descriptor.f[index] + ": " + descriptor.g[index].b()
        }

        23 -> run {
            val serializer = target as tm.c0
            val builder = value as rm.a
            builder.b = serializer.d
            Unit
        }

        24 -> run {
            val descriptor = target as h1_2
            val index = value as Int
            descriptor.e[index] + ": " + descriptor.i(index).b()
        }

        25 -> run {
            val serializer = target as v1_2
            val builder = value as rm.a
            // Elements are named first, second and third, in that order.
            rm.a.a(builder, "first", serializer.a.descriptor)
            rm.a.a(builder, "second", serializer.b.descriptor)
            rm.a.a(builder, "third", serializer.c.descriptor)
            Unit
        }

        else -> run {
            fun qm.b_2.box(list: List<*>): qm.b_2 {
                return this
            }
            (target as qm.b_2).box(value as List<*>)
        }
    }
}

/*
 * Runs one of three callbacks on a target chosen by kind. Kind 0 handles back presses in
 * MainActivity and needs two presses to exit. Kind 1 reschedules sunrise notifications once
 * ReminderActivity has a location. Kind 2 fills the weather card of SunDetailsController. Any
 * other kind does nothing.
 */
package app.splash

import android.graphics.drawable.Drawable
import android.location.Location
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.solar.detail.SunDetailsController
import com.melnetra.sunposition.R
import com.mapbox.geojson.Point
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.ReminderActivity
import com.melnetra.sunposition.model.WeatherData
import com.melnetra.sunposition.reminder.SunriseNotificationWorker
import androidx.activity.OnBackPressedCallback
import java.util.Date
import suntimes.SunTimesOfDay

/**
 * One function object covering many callbacks. kind selects the behaviour and the expected types
 * of target and value. Every branch returns Unit.
 */
class MultiFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * A value of the wrong type throws ClassCastException, and only kind 1 accepts a null value.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> run {
            fun MainActivity.onBackPressedCallback(callback: OnBackPressedCallback) {
                // A second back press within two seconds closes the app
                if (lastTimePress + 2000 > System.currentTimeMillis()) {
                    finishAffinity()
                } else {
                    // The first press only records its time; with a press at 10000 ms, a second at
                    // 11500 ms exits because 12000 > 11500, while one at 12500 ms shows the toast
                    // again.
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
            (target as MainActivity).onBackPressedCallback(value as OnBackPressedCallback)
        }
        1 -> run {
            fun ReminderActivity.makeReminder(loc: Location?) {
                // A null location skips both steps. The SunTimesOfDay built here is not kept, so
                // only its constructor runs.
                loc?.let { Point.fromLngLat(it.longitude, it.latitude) }?.also { src ->
                    SunTimesOfDay(src, timeZoneId, Date())
                    // With the place known, the events switched on get their notifications.
                    SunriseNotificationWorker.rescheduleAll(applicationContext)
                }
            }
            (target as ReminderActivity).makeReminder(value as Location?)
        }
        2 -> run {
            fun SunDetailsController.showWeather(weatherData: WeatherData) {
                // The weather card is made visible before it is filled, and nothing here hides it
                // again.
                binding.loils.visibility = View.VISIBLE
                binding.tempUnit.text = weatherData.current_weather
                binding.wind.text = weatherData.temperature_2m
                // The condition text must match exactly, including case, and any other condition
                // falls back to the cloudy drawable.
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
        else -> Unit
    }
}

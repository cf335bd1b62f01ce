package com.melnetra.sunposition.widget

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.widget.RemoteViews
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.R
import com.mapbox.geojson.Point
import com.melnetra.sunposition.SplashActivity
import com.melnetra.sunposition.model.DataItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import kotlinx.datetime.TimeZone
import location.internal.FusedLocationClient
import suntimes.SunTimesOfDay
import app.alerts.ResultHandler
import app.map.MapDefaults
import java.io.IOException
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implementation of App Widget functionality.
 */
class TimeWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        // For the self-scheduled alarm intent, which carries no EXTRA_APPWIDGET_IDS, super does
        // not call onUpdate, so the alarm is not set again. A system update with ids also reaches
        // onUpdate, and then every widget is redrawn below.
        super.onReceive(context, intent)
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            // Get the widget manager
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Specify your AppWidgetProvider class name
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    TimeWidgetProvider::class.java
                )
            )
            // Loop through all added widgets
            for (appWidgetId in appWidgetIds) {
                // Update the widget with the desired layout/design
                updateAppWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

    private fun calculateTimeDifference(currentTime: Date, targetTime: Date): Long {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = currentTime
        val targetCalendar = Calendar.getInstance()
        targetCalendar.time = targetTime

        if (currentCalendar.after(targetCalendar)) {
            targetCalendar.add(Calendar.DAY_OF_YEAR, 1) // If the target time has already passed, add a day
        }
        // If currentTime equals targetTime the result is 0. If currentTime is past it, one day is
        // added, e.g. now 20:00 and target 19:00 gives 23h.
        return targetCalendar.timeInMillis - currentCalendar.timeInMillis
    }

    private fun calculateProgressToSunrise(currentTime: Date, sunriseTime: Date): Int {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = currentTime
        val sunriseCalendar = Calendar.getInstance()
        sunriseCalendar.time = sunriseTime

        // Measures from noon to the next day's sunrise. For 21:00 with sunrise 06:00,
        // currentMinutes = 540 and sunriseMinutes = 360 + 1440 = 1800, giving 540 / 1260 * 100 =
        // 42. This overload does not clamp its result.
        val currentMinutes = (currentCalendar[Calendar.HOUR_OF_DAY] - 12) * 60 + currentCalendar[Calendar.MINUTE]
        // Sunrise falls on the next day
        val sunriseMinutes = sunriseCalendar[Calendar.HOUR_OF_DAY] * 60 + sunriseCalendar[Calendar.MINUTE] + 24 * 60
        println("***********percentage$currentTime**********$currentMinutes***********$sunriseMinutes")
        return (currentMinutes.toFloat() / (sunriseMinutes - currentMinutes) * 100).toInt()
    }
    private fun calculateDayProgress(currentTime: Date, sunriseTime: Date, sunsetTime: Date): Int {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = currentTime
        val sunriseCalendar = Calendar.getInstance()
        sunriseCalendar.time = sunriseTime
        val sunsetCalendar = Calendar.getInstance()
        sunsetCalendar.time = sunsetTime

        val currentMinutes =  currentCalendar[Calendar.HOUR_OF_DAY] * 60 + currentCalendar[Calendar.MINUTE]

        val startMinutes = sunriseCalendar[Calendar.HOUR_OF_DAY] * 60 + sunriseCalendar[Calendar.MINUTE]
        val endMinutes = sunsetCalendar[Calendar.HOUR_OF_DAY] * 60 + sunsetCalendar[Calendar.MINUTE]

        // Calculate the percentage based on the elapsed time
        val percentage = ((currentMinutes - startMinutes).toFloat() / (endMinutes - startMinutes) * 100).toInt()

        // Clamp the percentage between 0 and 100
        return percentage.coerceIn(0, 100)
    }
    private fun calculateNightProgress(currentTime: Date, sunsetTime: Date, sunriseTime: Date): Int {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = currentTime
        val sunsetCalendar = Calendar.getInstance()
        sunsetCalendar.time = sunsetTime
        val sunriseCalendar = Calendar.getInstance()
        sunriseCalendar.time = sunriseTime

        // Minutes from sunset until midnight
        val twilightMinutes = 24 * 60 - (sunsetCalendar[Calendar.HOUR_OF_DAY] * 60 + sunsetCalendar[Calendar.MINUTE])

        val sunriseMinutes = sunriseCalendar[Calendar.HOUR_OF_DAY] * 60 + sunriseCalendar[Calendar.MINUTE]
        val dayDurationInMinutes = sunriseMinutes + twilightMinutes

        // Calculate the elapsed time (in minutes) since sunset
        // Before midnight (after sunset) this wraps to the minutes since sunset.
        val elapsedMinutesSinceTwilight = (currentCalendar[Calendar.HOUR_OF_DAY] * 60 + currentCalendar[Calendar.MINUTE] + twilightMinutes) % (24 * 60)

        // Calculate the percentage based on the elapsed time and day duration
        val percentage = (elapsedMinutesSinceTwilight.toFloat() / dayDurationInMinutes * 100).toInt()

        // Clamp the percentage between 0 and 100
        return percentage.coerceIn(0, 100)
    }

    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.widget_time)
        // Add a click listener to open the activity
        val intent = Intent(context, SplashActivity::class.java)
        // Request code 0 with the same intent makes all widget instances share one PendingIntent.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent)
        widgetData(context, views)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // widgetData has already read the stored location, so a location fetched here can only
        // appear on a later update.
        LocationServices.API
        getCurrentLocation(context, FusedLocationClient(context))
    }

    /**
     * Returns null when the key is absent or empty, and callers then fall back to MapDefaults.
     */
    private fun loadCurrentLocation(context: Context): DataItem? {
        val sharedPrefs = context.getSharedPreferences("Sunday", Context.MODE_PRIVATE)
        val locationJson = sharedPrefs.getString("current_locations", null)
        return if (!locationJson.isNullOrEmpty()) {
            val type: Type = object : TypeToken<DataItem?>() {}.type
            Gson().fromJson<DataItem>(locationJson, type)
        } else {
            null
        }
    }

    private fun widgetData(context: Context, views: RemoteViews) {
        val point: Point
        // Each lookup parses the stored JSON again and falls back to MapDefaults.defaultPoint one
        // field at a time. Point.fromLngLat takes longitude first.
        val longitude =
            loadCurrentLocation(context)?.geometry?.lng?.toDouble() ?: MapDefaults.defaultPoint.longitude()
        val latitude =
            loadCurrentLocation(context)?.geometry?.lat?.toDouble() ?: MapDefaults.defaultPoint.latitude()
        val lat = loadCurrentLocation(context)?.geometry?.lat?.toDouble() ?: MapDefaults.defaultPoint.latitude()
        val long = loadCurrentLocation(context)?.geometry?.lng?.toDouble() ?: MapDefaults.defaultPoint.longitude()
        val locale = Locale.getDefault()
        val geocoder = Geocoder(context, locale)
        var cityName: String? = null
        point=Point.fromLngLat(longitude, latitude)
        try {
            val addresses = geocoder.getFromLocation(lat, long, 1)
            // No address shows "Ocean", an address without a town "Unknown Location". Only
            // IOException is caught here.
            cityName = if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                address.locality ?: "Unknown Location" // Get the city name
            } else {
                "Ocean" // Default message when geocoding fails
            }
        } catch (e: IOException) {
            e.printStackTrace()
            cityName = "Unknown Location" // Default message when an exception occurs
        }

        val timeZoneId=
            TimeZone.currentSystemDefault().toString()
        val sunTimes = SunTimesOfDay(point, timeZoneId, Date())
        val sunset = getEventTime(sunTimes.sunsetTime())
        val sunrise = getEventTime(sunTimes.sunriseTime())
        val now = Date()
        val millisTillEvent: Long
        val percent: Int
        // Before sunrise and after sunset both count down to sunrise, the latter through the
        // one-day shift in calculateTimeDifference. Watch the argument order:
        // calculateNightProgress takes sunset before sunrise, while
        // calculateDayProgress takes sunrise first.
        if (now.before(sunrise)) {
            millisTillEvent = calculateTimeDifference(now, sunrise)
            views.setTextViewText(R.id.sunset, "to Sunrise")
             percent = calculateNightProgress(now,sunset,sunrise)
        } else if (now.before(sunset)) {
            millisTillEvent = calculateTimeDifference(now, sunset)
            views.setTextViewText(R.id.sunset, "to Sunset")
            percent = calculateDayProgress(now, sunrise, sunset)
        } else {
            millisTillEvent = calculateTimeDifference(now, sunrise)
            views.setTextViewText(R.id.sunset, "to Sunrise")
            percent = calculateNightProgress(now, sunset, sunrise)
        }
        // Whole hours and leftover minutes, with seconds dropped: 5,430,000 ms shows "1h 30m".
        val hours = millisTillEvent / 3600000
        val minutes = millisTillEvent / 60000 % 60
        views.setTextViewText(R.id.textView_time, "$hours" + "h " + minutes + "m")
        views.setProgressBar(R.id.progressBar, 100, percent, false)
        views.setTextViewText(R.id.tvCityName, cityName)
    }

    /**
     * Hour and minute are written back with the values just read, so the returned time matches the
     * input.
     */
    private fun getEventTime(eventDate: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = eventDate
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // Calculate the event time as a Date object
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        return calendar.time
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Create an AlarmManager instance to schedule the widget updates
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Create an intent to trigger the widget update
        val intent = Intent(context, TimeWidgetProvider::class.java)
        // This action routes the alarm into onReceive, which refreshes every widget id. A fixed
        // request code with FLAG_UPDATE_CURRENT makes each onUpdate replace the previous alarm
        // instead of adding one. The repeat is inexact, so the system may deliver it later than
        // each minute.
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Create a PendingIntent to execute the widget update
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Set the alarm to trigger every minute
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            60000L,
            pendingIntent
        ) // 1 minute interval

    }

    /** The last widget is removed: its refresh alarm, set in onUpdate, stops. */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val intent = Intent(context, TimeWidgetProvider::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    private fun getCurrentLocation(
        context: Context,
        fusedLocationClient: FusedLocationProviderClient
    ) {
        // Either permission is enough. The method returns only when both are denied.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission not granted, handle this scenario accordingly
            return
        }
        // lastLocation may hold no fix. In that case nothing is stored.
        val locationResult = fusedLocationClient.lastLocation
        locationResult.addOnSuccessListener { location: Location? -> ResultHandler(context, this).invoke(location) }
    }

    companion object {
        /** The fix read for the widget: stores it as the widget's place. */
        @JvmStatic
        fun handleLocation(context: Context, widget: TimeWidgetProvider, location: Location?) {
            if (location != null) {
                val latitude = location.latitude
                val point = Point.fromLngLat(location.longitude, latitude)
                val timeZone = TimeZone.currentSystemDefault().toString()
                // Resolve and store the current location in the background
                CoroutineScope(Dispatchers.IO).launch {
                    LocationSaveTask(context, point, timeZone, widget).execute()
                }
            }
        }
    }
    /**
     * Uses the same preference file and key that loadCurrentLocation reads. apply() writes
     * asynchronously.
     */
    public fun  saveCurrentLocation(context: Context, location: DataItem) {
        val sharedPrefs = context.getSharedPreferences("Sunday", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        val locationJson = Gson().toJson(location)
        editor.putString("current_locations", locationJson)
        editor.apply()
    }
}

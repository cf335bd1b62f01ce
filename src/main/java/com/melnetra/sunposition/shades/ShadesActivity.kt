/*
 * Shows a driving route on a dark Mapbox map and colours each step by the side the sun falls on
 * when that step is driven. onCreate reads a route URL and a start date-time from the intent,
 * starts the view model's route load and observes its result. showRoute builds a summary and
 * flattens the first route's legs into steps. It then classifies each step on a background
 * dispatcher, hopping to the main thread to draw the step and refresh the totals, and flies the
 * camera over the whole route once every step is done. Analytics events record the page view and
 * the seconds from onCreate until that camera move.
 */
package com.melnetra.sunposition.shades

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.forecast.TimeZones
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.melnetra.sunposition.databinding.ActivityShadesBinding
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.model.Step
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.routing.RouteInfo
import suntimes.SunTimesOfDay
import app.map.MapDefaults
import app.map.SunPositionCalculator
import app.forecast.LocationViewModel

class ShadesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShadesBinding
    private val viewModel: LocationViewModel by viewModels()
    private var mapStyle: Style? = null

    // Layers and Logic State
    private var polylineLayerId = "dashPolyline"
    private var dashLayerId = "dash_line"
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Read in fitCameraToRoute to report how many seconds passed between screen creation and the
     * camera fit.
     */
    private var startTimeMillis: Long = 0 // To store start time

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShadesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = "#131519".toColorInt()
        firebaseAnalytics = Firebase.analytics
        startTimeMillis = System.currentTimeMillis() // Start timer
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "shade_result_page"
        )
        firebaseAnalytics.logEvent("page_view", bundle)

        val mapView = binding.mapView

        // Hide the compass, attribution, logo and scale bar.
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.logo.enabled = false
        mapView.scalebar.enabled = false

        mapView.mapboxMap.loadStyleUri("mapbox://styles/mapbox/dark-v11") { style ->
            mapStyle = style
        }

        binding.imageBack.setOnClickListener {
            onBackPressed()
        }

        val url = intent.getStringExtra("url")
        // The intent must carry a dateTime extra; if it is absent, the !! throws while the
        // activity is starting.
        val dateTimeStr = intent.getStringExtra("dateTime")!!

        // Parses dates such as "6 Dec 2025, 6:00 AM"; lower-case am/pm are upper-cased first
        val dateFormat = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault())
        val dateTime: Date? = try {
            val dateTimeStrFixed = dateTimeStr.replace("am", "AM").replace("pm", "PM")
            dateFormat.parse(dateTimeStrFixed)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

        // If the URL is missing or the date fails to parse, no route is loaded and the map stays
        // empty.
        if (url != null && dateTime != null) {
            // Cancel any running route request and start a new one
            // Only one route request runs at a time.
            viewModel.job?.cancel()
            viewModel.job = viewModel.scope.launch {
                viewModel.loadRoute(applicationContext, url)
            }
            // LiveData delivers results on the main thread, and only while this activity's
            // lifecycle is active.
            viewModel.route.observe(this, Observer { response -> showRoute(response, dateTime) })
        }
    }

    /** The route result: draws and sums the route's steps by the sun's side at [dateTime]. */
    fun showRoute(response: RouteResponse?, dateTime: Date) {
        // A route that could not be loaded, or an answer with no route between the points, ends
        // the screen.
        if (response == null || response.routes.isEmpty()) {
            Toast.makeText(applicationContext, "No route found", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val routeInfo = buildRouteSummary(response)
        val steps = collectSteps(response)
        // One flat list of every step's coordinates, each read as [longitude, latitude], used only
        // to frame the camera.
        val routePoints = steps.flatMap { step ->
            step.geometry.coordinates.map { Point.fromLngLat(it[0], it[1]) }
        }
        // The camera fit runs after classifyStepsBySun returns, so it waits until all steps have
        // been drawn.
        lifecycleScope.launch(Dispatchers.Default) {
            classifyStepsBySun(steps, dateTime, routeInfo)
            withContext(Dispatchers.Main) {
                fitCameraToRoute(routePoints)
            }
        }
    }

    // Formats the route duration as "x h y min" and the distance in kilometres
    private fun buildRouteSummary(response: RouteResponse): RouteInfo {
        // Only the first route is used; duration is in seconds and distance in metres. For
        // example, 5400 s gives 90 minutes, which becomes "1 h 30 min". Exactly 3600 s gives "60
        // min", because the hour split needs more than 60 minutes.
        val duration = response.routes[0].duration
        val distance = response.routes[0].distance
        var minutes = duration / 60
        val builder = StringBuilder()
        if (minutes > 60.0) {
            val hours = minutes / 60
            minutes %= 60
            builder.append(hours.toInt())
            builder.append(" h ")
        }
        builder.append(minutes.toInt())
        builder.append(" min")
        val distanceKm = String.format(Locale.ROOT, "%.2f", distance / 1000).toDouble()
        return RouteInfo(builder.toString(), distanceKm, distance)
    }

    private fun fitCameraToRoute(points: List<Point>) {
        // 100 px padding on every side, with bearing and pitch both 0; the zoom is then lowered by
        // 0.5 to give the route a little more margin.
        val cameraOptions = binding.mapView.mapboxMap.cameraForCoordinates(
            points,
            EdgeInsets(100.0, 100.0, 100.0, 100.0),
            0.0,
            0.0
        )
        val target = CameraOptions.Builder()
            .center(cameraOptions.center)
            .zoom(cameraOptions.zoom!! - 0.5)
            .build()
        val mapboxMap = binding.mapView.mapboxMap
        mapboxMap.flyTo(target, MapAnimationOptions.Builder().duration(2000L).build())

        // For example, 3250 ms since onCreate is logged as "3.25 sec".
        val seconds = (System.currentTimeMillis() - startTimeMillis) / 1000.0
        val bundle = Bundle()
        bundle.putString("time_duration", "$seconds sec")
        firebaseAnalytics.logEvent("time_taken_to_find_shade", bundle)
    }

    private fun collectSteps(response: RouteResponse): ArrayList<Step> {
        val steps = ArrayList<Step>()
        // Legs are concatenated in order, so the step indices run through the whole first route.
        for (leg in response.routes[0].legs) {
            steps.addAll(leg.steps)
        }
        return steps
    }

    // Decides for every step on which side the sun shines and sums the distances per side
    private suspend fun classifyStepsBySun(steps: ArrayList<Step>, date: Date, routeInfo: RouteInfo) {
        // Totals are whole metres, and each step's distance is truncated, so the sum can fall
        // slightly below the route distance.
        var leftMeters = 0
        var rightMeters = 0
        var nightMeters = 0
        val stepCount = steps.size
        var elapsedSeconds = 0
        for (index in 0 until stepCount) {
            val step = steps[index]
            val points = step.geometry.coordinates.map { Point.fromLngLat(it[0], it[1]) }
            val bearingAfter = step.maneuver.bearing_after
            val location = step.maneuver.location
            // The step's duration is added before the time is computed, so the sun is evaluated at
            // the end of the step: a 120 s first step from 6:00 is checked at 6:02. The position
            // used is still the maneuver location at the step's start.
            elapsedSeconds += step.duration.toInt()

            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.SECOND, elapsedSeconds)
            val stepTime = calendar.time

            val latitude = location[1]
            val longitude = location[0]
            val point = Point.fromLngLat(longitude, latitude)
            // The time zone is looked up for each step's own location, so routes that cross zones
            // use the local zone for each step.
            val timeZoneId = TimeZones.zoneIdAt(latitude, longitude)
            val sunCalculator = SunPositionCalculator(point, timeZoneId, stepTime)
            val sunTimes = SunTimesOfDay(point, timeZoneId, stepTime)
            val sunrise = sunTimes.sunriseTime()
            val sunset = sunTimes.sunsetTime()
            // -1 marks a step driven while the sun is down
            val sunAzimuth = if (!stepTime.before(sunrise) && !stepTime.after(sunset)) {
                sunCalculator.sunPosition().first
            } else {
                -1.0
            }
            // Adding 360 keeps the result non-negative, because Kotlin's % keeps the dividend's
            // sign. Example: azimuth 90, bearing 0 gives 90, so "Right"; azimuth 270, bearing 0
            // gives 270, so "Left". Values 0 and 180 count as Right.
            val relativeAngle = (sunAzimuth - bearingAfter + 360) % 360
            val side = if (relativeAngle in 0.0..180.0) "Right" else "Left"
            // Night steps are checked first, so the side computed from the -1 azimuth never
            // affects their colour or total.
            val color = if (sunAzimuth == -1.0) {
                "#B1B1B1"
            } else if (side == "Right") {
                "#39FF1B"
            } else {
                "#FF4848"
            }
            if (sunAzimuth == -1.0) {
                nightMeters += step.distance.toInt()
            } else if (side == "Right") {
                rightMeters += step.distance.toInt()
            } else {
                leftMeters += step.distance.toInt()
            }

            // Each step switches to the main thread for drawing and for label updates, so the
            // totals on screen grow step by step; for example, 1234 m shows as "1.234 km".
            withContext(Dispatchers.Main) {
                val sourceId = "$polylineLayerId$index"
                // The step is drawn once the style has loaded, if it has not yet.
                binding.mapView.mapboxMap.getStyle { style ->
                    style.addSource(geoJsonSource(sourceId) {
                        geometry(LineString.fromLngLats(points))
                    })
                    style.addLayer(lineLayer("$dashLayerId$index", sourceId) {
                        lineColor(color)
                        lineWidth(5.0)
                    })
                }
                binding.txtDuration.text = routeInfo.duration
                binding.txtKm.text = "${routeInfo.distanceInKm} km"
                binding.left.text = "${leftMeters / 1000.0} km"
                binding.right.text = "${rightMeters / 1000.0} km"
                binding.night.text = "${nightMeters / 1000.0} km"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView gets the same lifecycle calls as the activity; here and in the overrides
        // below, each one is forwarded after the super call.
        binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // Sets the shared MapDefaults.defaultScreen each time this screen starts.
        MapDefaults.defaultScreen = "shade_result_page"
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

}

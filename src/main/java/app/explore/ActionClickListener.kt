package app.explore

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.l3_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomSheetStyleBinding
import app.mapstyle.DrawerStyleBottomSheet
import app.mapstyle.MapStyleItem
import app.time.minutesOfDay
import app.time.seekProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.R
import com.mapbox.maps.CameraOptions
import wf.o_2

/**
 * action picks the branch; any value other than 0 through 10 drives the sunrise seek.
 */
class ActionClickListener(
    private val fragment: ExploreFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    // A zero result from m3.a.a goes straight to requestLocation; otherwise the
                    // permission is requested with request code 1.
                    if (m3.a.a(requireContext(), ACCESS_FINE_LOCATION) == 0) requestLocation()
                    else requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 1)
                }

                1 -> onDateSeekChanged(binding.sunset, binding.sunrise, sunsetMinute)
                2 -> onDateSeekChanged(binding.nowTime, null, minutesOfDay(date))
                3 -> {
                    // Seek bar, day and sun position all come from the same minutes value, and
                    // then the now button is hidden.
                    val minutes = seekProgress(date)
                    binding.timeSeekBar.progress = minutes
                    setDayOfYear(minutes)
                    launchMainUpdate(50)
                    binding.nowButton.visibility = View.GONE
                    binding.nowButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    updateSunPosition()
                }

                4 -> onDateChosen(0)
                5, 6 -> showSunDataSheet()
                7 -> {
                    val manager = mapManager
                    // pitchMode 0 means the map is tilted, so this click flattens it to 0 degrees
                    // and sets pitchMode to 1; any other value tilts it to 55.
                    val flatten = pitchMode == 0
                    val onPitchChanged: (Boolean, Float) -> Unit = { flattened, angle ->
                        pitchMode = if (flattened) 1 else 0
                        binding.sunSurface.setViewAngle(angle)
                    }
                    manager.analytics.logEvent("clicked_pitch", Bundle())
                    val options = CameraOptions.Builder().pitch(if (flatten) 0.0 else 55.0).build()
                    val mapboxMap = manager.mapView.getMapboxMap()
                    val animation = o_2()
                    animation.b(1000L)
                    kotlin.jvm.internal.h0_2.q(mapboxMap, options, animation.a())
                    // pitchMode and the surface angle change right away and do not wait for the
                    // camera change to finish.
                    onPitchChanged(flatten, if (flatten) 0f else 55f)
                }

                8 -> {
                    val dialog = l3_2(requireContext(), viewModel, this)
                    dialog.p()
                    firebaseAnalytics.logEvent("clicked_search", Bundle())
                }

                9 -> {
                    val sheet = DrawerStyleBottomSheet(requireContext(), this)
                    // Inflates the style sheet layout and binds its views by hand
                    val root = LayoutInflater.from(sheet.context)
                        .inflate(R.layout.bottom_sheet_style, null, false)
                    // missingId moves forward before each lookup, so the exception names the first
                    // view that was not found.
                    var missingId = R.id.recyclerview
                    val recyclerview: RecyclerView? = lj.i_2.x(root, R.id.recyclerview)
                    if (recyclerview != null) {
                        missingId = R.id.title
                        val title: TextView? = lj.i_2.x(root, R.id.title)
                        if (title != null) {
                            missingId = R.id.view
                            val closeView: ImageView? = lj.i_2.x(root, R.id.view)
                            if (closeView != null) {
                                sheet.binding = BottomSheetStyleBinding(
                                    root as ConstraintLayout, recyclerview, title, closeView
                                )
                                sheet.dialog.setContentView(sheet.binding.root as ConstraintLayout)
                                val dialog = sheet.dialog
                                // i() runs only when f is null, so the J(4) call below never sees
                                // null.
                                if (dialog.f == null) {
                                    dialog.i()
                                }
                                dialog.f.J(4)
                                val list = sheet.binding.recyclerview as RecyclerView
                                list.layoutManager = LinearLayoutManager(list.context)
                                list.adapter = sheet.adapter
                                list.setHasFixedSize(true)
                                // The asset is read on every click. A missing file throws
                                // IOException, and malformed JSON makes Gson throw.
                                val json = sheet.context.assets.open("style.json")
                                    .bufferedReader()
                                    .use { it.readText() }
                                val styles: List<MapStyleItem> = Gson()
                                    .fromJson(json, object : TypeToken<List<MapStyleItem>>() {}.type)
                                val items = styles.toMutableList()
                                val adapter = sheet.adapter
                                // Clearing first means the list holds exactly the parsed styles.
                                adapter.items.clear()
                                adapter.items.addAll(items)
                                adapter.notifyDataSetChanged()
                                (sheet.binding.view as ImageView).setOnClickListener { sheet.dialog.dismiss() }
                                sheet.analytics.logEvent("clicked_map", Bundle())
                                sheet.dialog.show()

                                // The same event name is also logged through sheet.analytics
                                // above.
                                firebaseAnalytics.logEvent("clicked_map", Bundle())
                                return
                            }
                        }
                    }
                    // This is reached only when a lookup returned null, because the success path
                    // returns above.
                    throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(missingId)
                    )
                }

                10 -> {
                    val manager = mapManager
                    val visible = mapVisible
                    val resetCompass = {
                        binding.compass.animate().rotation(0f).setDuration(250).start()
                    }
                    manager.analytics.logEvent("clicked_compass", Bundle())
                    // The event is logged either way, but bearing and compass reset only while the
                    // map is visible.
                    if (visible) {
                        val options = CameraOptions.Builder().bearing(0.0).build()
                        manager.mapView.getMapboxMap().setCamera(options)
                        resetCompass()
                    }
                }

                else -> onDateSeekChanged(binding.sunrise, binding.sunset, sunriseMinute)
            }
        }
    }
}

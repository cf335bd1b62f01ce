/*
 * Turns a click on the explore screen into one action, picked by the integer code given at
 * construction and run inside with(fragment), so every branch reads and writes the fragment's
 * bindings, map manager and sun state directly. Several branches hand off to fragment methods for
 * minute and day selection, while the pitch, style and compass branches drive the map camera
 * themselves. The pitch branch keeps pitchMode and the OpenGL view angle matched to the camera
 * pitch. The style branch binds its sheet views, loads styles from a bundled JSON asset and fills
 * the adapter before showing the dialog.
 */
package app.explore

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.picker.SearchSheet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomSheetStyleBinding
import app.mapstyle.DrawerStyleBottomSheet
import app.mapstyle.MapStyleItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import datetime.DateTimeUtils.dayOfYear
import datetime.DateTimeUtils.minutesOfDay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.R
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo

/**
 * Codes 0 to 10 have their own branches; any other value, negative ones included, falls to the
 * else branch and selects sunrise.
 */
class ActionClickListener(
    private val fragment: ExploreFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read, so a null view changes nothing.
     */
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    // A granted permission goes straight to requestLocation; otherwise the
                    // permission is requested with request code 1.
                    if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) requestLocation()
                    else requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 1)
                }

                // Sunset is passed first with sunrise as the second view, the reverse of the else
                // branch.
                1 -> selectMinute(binding.sunset, binding.sunrise, minuteOfSunset)
                // With no second view, the current time's minute of the day is chosen.
                2 -> selectMinute(binding.nowTime, null, minutesOfDay(currentDate))
                3 -> {
                    // Seek bar, day and sun position all come from today's day of year, and
                    // then the now button is hidden.
                    val day = dayOfYear(currentDate)
                    binding.dateSeekBar.progress = day
                    setDayOfYear(day)
                    updateDateLabel(50)
                    binding.nowDate.visibility = View.GONE
                    binding.nowDate.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    updateSunPosition()
                }

                4 -> selectDay(0)
                5, 6 -> showSunDataSheet()
                7 -> {
                    val manager = mapManager
                    // This toggles: pitchMode 0 flattens to pitch 0 and stores 1, and on the next
                    // click pitchMode 1 tilts back to 55 and stores 0.
                    val flatten = pitchMode == 0
                    val onPitchChanged: (Boolean, Float) -> Unit = { flattened, angle ->
                        pitchMode = if (flattened) 1 else 0
                        binding.openGLView.setViewAngle(angle)
                    }
                    manager.analytics.logEvent("clicked_pitch", Bundle())
                    val options = CameraOptions.Builder().pitch(if (flatten) 0.0 else 55.0).build()
                    val mapboxMap = manager.mapView.getMapboxMap()
                    val animation = MapAnimationOptions.Builder()
                    animation.duration(1000L)
                    mapboxMap.flyTo(options, animation.build())
                    // The OpenGL view angle is set at once to the target pitch while the camera
                    // still animates over 1000 ms.
                    onPitchChanged(flatten, if (flatten) 0f else 55f)
                }

                8 -> {
                    val dialog = SearchSheet(requireContext(), getLocationViewModel(), this)
                    dialog.show()
                    firebaseAnalytics.logEvent("clicked_search", Bundle())
                }

                9 -> {
                    val sheet = DrawerStyleBottomSheet(requireContext(), this)
                    // Inflates the style sheet layout and binds its views by hand
                    val root = LayoutInflater.from(sheet.context)
                        .inflate(R.layout.bottom_sheet_style, null, false)
                    // missingId always names the next view to look up, so if a lookup returns null
                    // the exception below reports that exact ID.
                    var missingId = R.id.recyclerview
                    val recyclerview: RecyclerView? = root.findViewById(R.id.recyclerview)
                    if (recyclerview != null) {
                        missingId = R.id.title
                        val title: TextView? = root.findViewById(R.id.title)
                        if (title != null) {
                            missingId = R.id.view
                            val closeView: ImageView? = root.findViewById(R.id.view)
                            if (closeView != null) {
                                // The cast fails with ClassCastException if the layout root is not
                                // a ConstraintLayout.
                                sheet.binding = BottomSheetStyleBinding(
                                    root as ConstraintLayout, recyclerview, title, closeView
                                )
                                sheet.dialog.setContentView(sheet.binding.root)
                                val dialog = sheet.dialog
                                // getBehavior creates the behaviour when it is not there yet, so
                                // the sheet opens collapsed.
                                dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                val list = sheet.binding.recyclerview
                                list.layoutManager = LinearLayoutManager(list.context)
                                list.adapter = sheet.adapter
                                list.setHasFixedSize(true)
                                // Reading the whole asset throws if style.json is missing.
                                val json = sheet.context.assets.open("style.json")
                                    .bufferedReader()
                                    .use { it.readText() }
                                // The anonymous TypeToken subclass keeps the List<MapStyleItem>
                                // element type at runtime so Gson builds MapStyleItem objects
                                // instead of maps.
                                val styles: List<MapStyleItem> = Gson()
                                    .fromJson(json, object : TypeToken<List<MapStyleItem>>() {}.type)
                                val items = styles.toMutableList()
                                val adapter = sheet.adapter
                                // The adapter's list is replaced as a whole, so a full data change
                                // notice follows.
                                adapter.items.clear()
                                adapter.items.addAll(items)
                                adapter.notifyDataSetChanged()
                                sheet.binding.view.setOnClickListener { sheet.dialog.dismiss() }
                                sheet.analytics.logEvent("clicked_map", Bundle())
                                sheet.dialog.show()

                                firebaseAnalytics.logEvent("clicked_map", Bundle())
                                // Returning here skips the throw, which is reached only when one
                                // of the three lookups failed.
                                return
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(missingId)
                    )
                }

                10 -> {
                    val manager = mapManager
                    val visible = mapVisible
                    val resetCompass = {
                        binding.imgCompass.animate().rotation(0f).setDuration(250).start()
                    }
                    manager.analytics.logEvent("clicked_compass", Bundle())
                    // When the map is hidden only the analytics event fires; the camera and
                    // compass stay as they are.
                    if (visible) {
                        // Bearing 0 turns north up at once with setCamera, while the compass icon
                        // eases back to 0 degrees over 250 ms.
                        val options = CameraOptions.Builder().bearing(0.0).build()
                        manager.mapView.getMapboxMap().setCamera(options)
                        resetCompass()
                    }
                }

                else -> selectMinute(binding.sunrise, binding.sunset, minuteOfSunrise)
            }
        }
    }
}

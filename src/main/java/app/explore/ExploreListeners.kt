/*
 * Holds one-shot layout callbacks, a sheet close watcher and a delayed reveal for the explore
 * screen, all acting only through the fragment's binding and methods. The layout listeners wait
 * until their view has a real height, unregister themselves, and then place labels and markers or
 * redraw the sun path, work that needs sizes known only after layout.
 */
package app.explore

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.geojson.Point
import kotlinx.coroutines.delay

/**
 * Runs once the watched view is laid out, then stops listening: kind 0 (the date label) places the
 * date label and the today marker along the date slider; kind 1 (the map) draws the 3D sun path
 * for the map's size.
 */
internal class ExploreLayoutListener(
    private val fragment: ExploreFragment,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view: View = if (kind == 0) fragment.binding.dateTextView else fragment.binding.mapView
        // A zero height means layout has not finished; returning while still registered lets the
        // next layout pass try again.
        if (view.height == 0) return
        // Global layout fires after every pass, so removing the listener before the work keeps it
        // to one run, even if the work itself triggers another layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (kind == 0) {
            fragment.updateDateLabel(50)
            fragment.positionDateThumb(0)
        } else {
            fragment.updateSunPosition()
        }
    }
}

/**
 * Runs once the time slider is laid out: places the time label, the now marker at [minutes] and
 * the sunrise and sunset markers.
 */
internal class TimeLayoutListener(
    private val fragment: ExploreFragment,
    private val minutes: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val bar = fragment.binding.timeSeekBar
        if (bar.height == 0) return
        bar.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.positionTimeLabel(50)
        fragment.moveTimeThumb(minutes, 0)
        fragment.updateTimesOnMain()
    }
}

/** The sun details sheet's re-centre (kind 0): the map goes back to the given point. */
internal class SunSheetCallback(
    private val fragment: ExploreFragment,
    private val kind: Int,
) : (Point, Any?) -> Any? {
    /**
     * Any other kind leaves the map untouched; the second argument is never read and Unit is
     * always returned.
     */
    override fun invoke(point: Point, unused: Any?): Any? {
        if (kind == 0) {
            fragment.location = point
            fragment.centerOnLocation()
        }
        return Unit
    }
}

/** Closes the sun details sheet when it is pulled down rather than leaving it at its peek height. */
internal class SunSheetCloseCallback(
    private val dialog: BottomSheetDialog,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Settling either collapsed or hidden ends the dialog; the dragging and settling states
        // pass through.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

/**
 * Map-off counterpart of SunSurfaceReveal: after the buttons have slid out, the map is hidden and
 * the 3D sun path stays on its own, without the line to the map, seen from above the compass.
 */
internal class ExploreSunReveal(private val fragment: ExploreFragment) {
    suspend fun reveal() {
        // The wait suspends without blocking; if the calling coroutine is cancelled during it, the
        // map stays visible and nothing below runs.
        delay(400)
        fragment.binding.mapView.visibility = View.INVISIBLE
        fragment.binding.openGLView.apply {
            setDrawLine(false)
            visibility = View.VISIBLE
            // An angle of 90 with compass rotation 0 is what MapGestureListener sets for a map
            // bearing of 0.
            setGlobalAngle(90f)
        }
        fragment.binding.imgCompass.rotation = 0f
        fragment.updateSunPosition()
    }
}

/*
 * Only scroll events are handled; every other gesture keeps the default do-nothing behavior.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.explore.ExploreFragment

/**
 * Gestures on the explore map. While the map is moved (kind 1), the compass needle and the 3D sun
 * path turn with the map's bearing, as they do for the device's heading.
 */
class MapGestureListener(
    private val kind: Int,
    private val fragment: ExploreFragment,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (kind == 1) {
            // A null bearing counts as 0; for a bearing of 30, the compass turns to -30 and the
            // sun path angle becomes 60.
            val bearing = (fragment.binding.mapView.getMapboxMap().cameraState.bearing ?: 0.0).toFloat()
            fragment.binding.imgCompass.rotation = -bearing
            fragment.binding.openGLView.setGlobalAngle(90f - bearing)
        }
        // The map keeps the touch for its own panning.
        return false
    }
}

/*
 * Forwards each touch event to a gesture detector chosen by kind.
 */
package app.touch

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.explore.ExploreFragment

/**
 * Feeds touches to a gesture detector and leaves them to the view: kind 1 for the bottom card,
 * whose detector (ExploreFragment.swipeDetector) turns a fling into a view mode; kind 2 for the map,
 * with the detector given.
 */
class ExploreTouchListener(
    private val kind: Int,
    private val target: Any,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val detector = when (kind) {
            // The detector is read from the fragment on every touch. For any kind but 1, the
            // target itself must be a GestureDetector or the cast throws.
            1 -> (target as ExploreFragment).swipeDetector.value as GestureDetector
            else -> target as GestureDetector
        }
        // The detector's own return value is ignored.
        detector.onTouchEvent(event)
        // Not consumed, so the card's click and the map's own gestures still run.
        return false
    }
}

/*
 * Turns vertical drags on the date seek bar into a day of the year and pushes it into the explore
 * fragment. Without premium, every event is swallowed and a release opens the subscription screen.
 * With premium, a down press puts the bar into its dragging look and records the start point. Each
 * move past the touch slop maps the finger's screen Y to a day, and release or cancel returns the
 * bar to rest. The Ref holders carry the start point, the last day and the thumb offset from one
 * onTouch call to the next.
 */
package app.explore

import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.melnetra.sunposition.R
import com.melnetra.sunposition.adapty.SubscriptionActivity
import datetime.DateTimeUtils
import kotlin.jvm.internal.Ref
import app.prefs.FeatureFlags

internal class DateSliderTouchListener(
    val initialX: Ref.FloatRef,
    val initialY: Ref.FloatRef,
    val fragment: ExploreFragment,
    val touchSlop: Int,
    val lastProgress: Ref.IntRef,
    val dateOffset: Ref.IntRef,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without a subscription, releasing the slider opens the paywall
        if (!FeatureFlags.isPremium()) {
            if (event.action == MotionEvent.ACTION_UP) {
                val intent = Intent(fragment.requireContext(), SubscriptionActivity::class.java)
                intent.putExtra("source", "date_explore")
                fragment.startActivity(intent)
            }
            // Returning true for every event consumes it, so without premium the touched view's
            // own touch handling never runs.
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                // Stops a scrolling parent from taking over the drag; the UP/CANCEL branch hands
                // control back.
                view.parent.requestDisallowInterceptTouchEvent(true)
                initialX.element = event.rawX
                initialY.element = event.rawY

                fragment.updateDateLabel(250)
                fragment.binding.dateSeekBar.setBackgroundResource(R.drawable.white_bg1)
                ExploreFragment.scaleInDateSeekBar(fragment.binding.dateSeekBar)

                fragment.setStartMargin(100)
                fragment.resetRangeLabels()

                val bundle = Bundle()
                fragment.firebaseAnalytics.logEvent(
                    "interacted_with_date_slider",
                    bundle
                )
            }

            MotionEvent.ACTION_MOVE -> {
                // Only process if significant movement
                val deltaX = event.rawX - initialX.element
                val deltaY = event.rawY - initialY.element
                // Either axis past the slop is enough, so a sideways wobble also starts changing
                // the day.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    fragment.binding.nowDate.visibility = View.VISIBLE
                    val parentView = view.parent as View

                    val maxProgress = fragment.binding.dateSeekBar.max
                    val parentHeight = fragment.binding.dateSeekBar.height
                    val thumbY = event.rawY - view.height / 2
                    // Both on the screen: the parent's top where the screen shows it.
                    val parentTop = IntArray(2).also { parentView.getLocationOnScreen(it) }[1]
                    val relativeY = thumbY - parentTop

                    // Map Y position to day of year
                    val targetFloat =
                        (364 - (maxProgress - relativeY * maxProgress / parentHeight).coerceIn(0f, 365f))
                    // Worked example with max 364 and a 728 px bar: relativeY 182 gives 182 * 364
                    // / 728 = 91, the inner term 364 - 91 = 273 and the day 364 - 273 = 91.
                    // relativeY 0 gives day 0 and 728 gives day 364, so dragging down moves later
                    // in the year.
                    val target = targetFloat.toInt()

                    fragment.setDayOfYear(target)
                    fragment.updateDateLabel(250)

                    // Track drag direction
                    val isMovingForward = targetFloat > lastProgress.element
                    // targetFloat keeps its fraction but is compared with the last whole day, so
                    // any fraction above that day reads as forward, even when the finger moves
                    // back within it.
                    lastProgress.element = target

                    // Nudge the thumb offset while dragging near the current date, otherwise reset it
                    val currentDateInt = DateTimeUtils.dayOfYear(fragment.currentDate)
                    // With today at day 100, the window is days 70 through 110.
                    val significantChange = currentDateInt - 30 <= target && target <= currentDateInt + 10

                    if (significantChange) {
                        // Ten steps in one direction from 0 reach the clamp.
                        dateOffset.element =
                            (dateOffset.element + if (isMovingForward) -5 else 5).coerceIn(
                                -50,
                                50
                            )
                    } else {
                        dateOffset.element = 0
                    }

                    // Update UI position
                    fragment.positionDateThumb(dateOffset.element)
                    fragment.binding.dateSeekBar.progress = target

                    fragment.refreshAsync()
                    fragment.updateSunPosition()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.clearRangeLabels()
                view.parent.requestDisallowInterceptTouchEvent(false)

                // Return to normal state

                fragment.updateDateLabel(50)

                // Only the drawn thumb goes back to 0. dateOffset keeps its value, so the next
                // drag near today resumes from it.
                fragment.positionDateThumb(0)
                fragment.binding.dateSeekBar.setBackgroundResource(android.R.color.transparent)
                fragment.setStartMargin(25)
                fragment.refreshAsync()
            }
        }
        return true
    }
}

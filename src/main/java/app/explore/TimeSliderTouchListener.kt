/*
 * Turns vertical drags on the time seek bar into a minute of the day and feeds it to the explore
 * fragment. A down press shows the sunrise and sunset markers, switches the bar to its dragging
 * background and drawable, sets its end margin to 100 and logs an analytics event. Each move past
 * the touch slop maps the finger's screen Y to a minute and puts it on the fragment and the seek
 * bar. It also shifts the now, sunrise and sunset markers while the minute is close to them.
 * Release or cancel redraws the markers, sets the margin back to 25 and restores the idle
 * background and drawable.
 */
package app.explore

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.melnetra.sunposition.R
import datetime.DateTimeUtils
import kotlin.jvm.internal.Ref

/**
 * Drag handler for the time slider. Its state lives in shared Ref holders: the offsets of the now,
 * sunrise and sunset markers.
 */
internal class TimeSliderTouchListener(
    val fragment: ExploreFragment,
    val initialX: Ref.FloatRef,
    val initialY: Ref.FloatRef,
    val touchSlop: Int,
    val lastProgress: Ref.IntRef,
    val nowOffset: Ref.IntRef,
    val sunriseOffset: Ref.IntRef,
    val sunsetOffset: Ref.IntRef,
) : View.OnTouchListener {
    /**
     * Returns true for DOWN, MOVE, UP and CANCEL. Any other action returns false.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                view.parent.requestDisallowInterceptTouchEvent(true)
                fragment.showSunriseSunset()
                initialX.element = event.rawX
                initialY.element = event.rawY

                fragment.positionTimeLabel(200)
                // With the map visible, the bar gets the sun gradient; otherwise it gets the same
                // white background the date slider uses.
                if (fragment.mapVisible) {
                    fragment.binding.timeSeekBar.setBackgroundResource(R.drawable.gradient_sun)
                } else {
                    fragment.binding.timeSeekBar.setBackgroundResource(R.drawable.white_bg1)
                }
                ExploreFragment.scaleInTimeSeekBar(fragment.binding.timeSeekBar)

                fragment.setEndMargin(100)

                // Set dragging state drawable

                view.context.getDrawable(R.drawable.seekbar_dragging)!!.let {
                    // The dragging drawable stays until UP or CANCEL puts R.drawable.seekbar back;
                    // invalidate makes the bar redraw with it at once.
                    fragment.binding.timeSeekBar.seekBarDrawable = it
                    fragment.binding.timeSeekBar.invalidate()
                }


                val bundle = Bundle()
                fragment.firebaseAnalytics.logEvent(
                    "interacted_with_time_slider",
                    bundle
                )

                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - initialX.element
                val deltaY = event.rawY - initialY.element
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {

                    val parentView = view.parent as View

                    val maxProgress = fragment.binding.timeSeekBar.max
                    val parentHeight = fragment.binding.timeSeekBar.height
                    val thumbY = event.rawY - view.height / 2
                    // Both on the screen: the parent's top where the screen shows it.
                    val parentTop = IntArray(2).also { parentView.getLocationOnScreen(it) }[1]
                    val relativeY = thumbY - parentTop

                    // Map Y position to minute of day (0-1439)
                    var target =
                        1439 - (maxProgress - relativeY * maxProgress / parentHeight.toFloat())
                    // Worked example with max 1439 and a 720 px bar: relativeY 360 gives 360 *
                    // 1439 / 720 = 719.5, the inner term 1439 - 719.5 = 719.5, and target 1439 -
                    // 719.5 = 719.5, truncated below to minute 719. The clamps test the truncated
                    // value, so -0.5 becomes 0 and 1439.7 becomes 1439.
                    if (target.toInt() <= 0) target = 0f
                    if (target.toInt() >= 1439) target = 1439f
                    val hour = target.toInt()

                    fragment.updateTimeFromMinutes(hour)
                    fragment.positionTimeLabel(200)

                    // Track directional movement
                    val isMovingForward = target > lastProgress.element
                    // isMovingForward compared the float target with the previous truncated minute
                    // stored here, so any fraction above it counts as forward.
                    lastProgress.element = hour
                    fragment.binding.timeSeekBar.progress = hour

                    // Nudge the thumb offset while dragging near the current time, otherwise reset it
                    val displayHour = DateTimeUtils.minutesOfDay(fragment.currentDate)
                    // The window runs from 150 minutes before the current time to 100 after: with
                    // now at minute 600, minutes 450 through 700 nudge the now marker.
                    val significantChange = displayHour - 150 <= hour && hour <= displayHour + 100

                    if (significantChange) {
                        // Forward drags step by -5 and backward drags by +5, held within
                        // -120..120, so 24 steps one way from 0 reach the limit.
                        if (isMovingForward) {
                            nowOffset.element -= 5
                            if (nowOffset.element < -120) nowOffset.element = -120
                        } else {
                            nowOffset.element += 5
                            if (nowOffset.element > 120) nowOffset.element = 120
                        }
                        fragment.moveTimeThumb(
                            DateTimeUtils.minutesOfDay(fragment.currentDate),
                            nowOffset.element
                        )
                    } else {
                        // Outside the window the offset is zeroed, so re-entering the window
                        // starts from 0 again.
                        nowOffset.element = 0
                        fragment.moveTimeThumb(
                            DateTimeUtils.minutesOfDay(fragment.currentDate),
                            0
                        )
                    }

                    // Nudge each marker's offset while dragging near it, otherwise reset it

                    if (fragment.minuteOfSunrise - 150 <= hour && hour <= fragment.minuteOfSunrise + 100) {

                        // Same window, step and limits as the now marker, measured around
                        // minuteOfSunrise.
                        if (isMovingForward) {
                            sunriseOffset.element -= 5
                            if (sunriseOffset.element < -120) sunriseOffset.element = -120
                        } else {
                            sunriseOffset.element += 5
                            if (sunriseOffset.element > 120) sunriseOffset.element = 120
                        }
                        // sunsetOffset here is still the value left by the previous move.
                        fragment.positionSunMarkers(
                            fragment.minuteOfSunrise,
                            fragment.minuteOfSunset,
                            sunriseOffset.element,
                            sunsetOffset.element
                        )
                    } else {
                        // The zeroed sunrise offset is also what the sunset block's call below
                        // passes.
                        sunriseOffset.element = 0
                        fragment.positionSunMarkers(
                            fragment.minuteOfSunrise,
                            fragment.minuteOfSunset,
                            0,
                            sunsetOffset.element
                        )
                    }

                    // Runs after the first marker block, so this positionSunMarkers call carries the
                    // first marker's updated offset and wins.
                    if (fragment.minuteOfSunset - 150 <= hour && hour <= fragment.minuteOfSunset + 100) {
                        // When sunrise and sunset are at most 250 minutes apart, the two windows
                        // overlap and both offsets move on the same event.
                        if (isMovingForward) {
                            sunsetOffset.element -= 5
                            if (sunsetOffset.element < -120) sunsetOffset.element = -120
                        } else {
                            sunsetOffset.element += 5
                            if (sunsetOffset.element > 120) sunsetOffset.element = 120
                        }
                        fragment.positionSunMarkers(
                            fragment.minuteOfSunrise,
                            fragment.minuteOfSunset,
                            sunriseOffset.element,
                            sunsetOffset.element
                        )
                    } else {
                        sunsetOffset.element = 0
                        fragment.positionSunMarkers(
                            fragment.minuteOfSunrise,
                            fragment.minuteOfSunset,
                            sunriseOffset.element,
                            0
                        )
                    }
                }
                // A MOVE is consumed even when it stays within the slop and changes nothing.
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reset UI to default state

                fragment.resetTimeLabels()
                // The markers are redrawn with their kept offsets, which are not zeroed here, so a
                // marker near the released minute stays nudged aside.
                fragment.positionSunMarkers(
                    fragment.minuteOfSunrise,
                    fragment.minuteOfSunset,
                    sunriseOffset.element,
                    sunsetOffset.element
                )
                fragment.binding.timeSeekBar.setBackgroundResource(android.R.color.transparent)
                fragment.setEndMargin(25)



                view.context.getDrawable(R.drawable.seekbar)!!.let {
                    fragment.binding.timeSeekBar.seekBarDrawable = it
                    fragment.binding.timeSeekBar.invalidate()
                }
                return true
            }
        }
        return false
    }

}

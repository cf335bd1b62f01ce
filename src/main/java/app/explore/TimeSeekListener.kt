package app.explore

import android.widget.SeekBar
import com.melnetra.sunposition.R
import datetime.DateTimeUtils.minutesOfDay
import kotlin.jvm.internal.Ref

/**
 * Progress is minutes of the day. Offsets live in IntRefs so they persist between callbacks.
 */
internal class TimeSeekListener(
    private val owner : ExploreFragment,
    private val lastProgress : Ref.IntRef,
    private val azimuthOffset: Ref.IntRef,
    private val altitudeOffset : Ref.IntRef,
    private val tiltOffset : Ref.IntRef
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar, p: Int, fromUser: Boolean) = with(owner){
        updateTimeFromMinutes(p)
        positionTimeLabel(200)

        // Equal progress counts as not moving right, so the offset grows by 5.
        val movingRight = p > lastProgress.element
        lastProgress.element = p

        /* current time */
        val minRangeSun  = minutesOfDay(currentDate) - 150
        val maxRangeSun  = minutesOfDay(currentDate) + 100
        if (p in minRangeSun..maxRangeSun) {
            // Each step inside the window moves the offset 5 against the drag direction, clamped
            // to ±120. That limit is reached after 24 steps.
            azimuthOffset.element += if (movingRight) -5 else 5
            if (azimuthOffset.element < -120) azimuthOffset.element = -120
            else if (azimuthOffset.element > 120) azimuthOffset.element = 120
            moveTimeThumb(minutesOfDay(currentDate), azimuthOffset.element)
        } else {
            // Leaving the window snaps the marker back to zero offset.
            azimuthOffset.element = 0
            moveTimeThumb(minutesOfDay(currentDate), 0)
        }

        /* sunrise */
        val minRangeA = unusedIntA - 150
        val maxRangeA = unusedIntA + 100
        if (p in minRangeA..maxRangeA) {
            altitudeOffset.element += if (movingRight) -5 else 5
            if (altitudeOffset.element < -120) altitudeOffset.element = -120
            else if (altitudeOffset.element > 120) altitudeOffset.element = 120
            // positionThumbs takes both offsets, so each block passes the other's current value
            // along.
            padTextViewY(unusedIntA, unusedIntB, altitudeOffset.element, tiltOffset.element)
        } else {
            altitudeOffset.element = 0
            padTextViewY(unusedIntA, unusedIntB, 0, tiltOffset.element)
        }

        /* sunset */
        val minRangeB = unusedIntB - 150
        val maxRangeB = unusedIntB + 100
        if (p in minRangeB..maxRangeB) {
            tiltOffset.element += if (movingRight) -5 else 5
            if (tiltOffset.element < -120) tiltOffset.element = -120
            else if (tiltOffset.element > 120) tiltOffset.element = 120
            padTextViewY(unusedIntA, unusedIntB, altitudeOffset.element, tiltOffset.element)
        } else {
            tiltOffset.element = 0
            padTextViewY(unusedIntA, unusedIntB, altitudeOffset.element, 0)
        }
    }

    /**
     * Widens the end margin to 100 while dragging.
     */
    override fun onStartTrackingTouch(sb: SeekBar) = with(owner){
        showSunriseSunset()
        positionTimeLabel(200)
        binding.timeSeekBar.setBackgroundResource(R.drawable.gradient_sun)
        ExploreFragment.scaleInTimeSeekBar(binding.timeSeekBar)
        setEndMargin(100)
    }

    /**
     * Offsets are kept, not reset, when the drag ends. The margin returns to 25.
     */
    override fun onStopTrackingTouch(sb: SeekBar) = with(owner){
        resetTimeLabels()
        // The markers shrink back to dots: they are centred on their minutes once laid out at that size.
        binding.sunrise.post { padTextViewY(unusedIntA, unusedIntB, altitudeOffset.element, tiltOffset.element) }
        binding.timeSeekBar.setBackgroundResource(android.R.color.transparent)
        setEndMargin(25)
    }
}

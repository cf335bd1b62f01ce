/*
 * Sets the owner's time from the slider's minute value on each change and repositions the time
 * label. For currentDate's minute, sunrise and sunset in turn, it then grows or resets an offset
 * that is passed along when placing the matching thumb or marker. The four IntRefs keep this state
 * between calls. Touch start shows sunrise and sunset, applies a gradient background, scales the
 * bar and widens the end margin. Touch stop resets the labels, re-places the markers and restores
 * the bar.
 */
package app.explore

import android.widget.SeekBar
import com.melnetra.sunposition.R
import datetime.DateTimeUtils.minutesOfDay
import kotlin.jvm.internal.Ref

internal class TimeSeekListener(
    private val owner : ExploreFragment,
    private val lastProgress : Ref.IntRef,
    private val nowOffset: Ref.IntRef,
    private val sunriseOffset : Ref.IntRef,
    private val sunsetOffset : Ref.IntRef
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) = with(owner){
        updateTimeFromMinutes(progress)
        positionTimeLabel(200)

        val movingRight = progress > lastProgress.element
        lastProgress.element = progress

        /* current time */
        val minRangeSun  = minutesOfDay(currentDate) - 150
        // The window spans 150 minutes before to 100 after currentDate's minute of the day; e.g.
        // minute 720 gives 570..820.
        val maxRangeSun  = minutesOfDay(currentDate) + 100
        if (progress in minRangeSun..maxRangeSun) {
            // Each change inside the window shifts the offset 5 against the drag direction,
            // clamped to -120..120; leaving the window resets it to 0.
            nowOffset.element += if (movingRight) -5 else 5
            if (nowOffset.element < -120) nowOffset.element = -120
            else if (nowOffset.element > 120) nowOffset.element = 120
            moveTimeThumb(minutesOfDay(currentDate), nowOffset.element)
        } else {
            nowOffset.element = 0
            moveTimeThumb(minutesOfDay(currentDate), 0)
        }

        /* sunrise */
        val minRangeA = minuteOfSunrise - 150
        val maxRangeA = minuteOfSunrise + 100
        // Same window and stepping around the sunrise minute, which updateTimes stores in
        // minuteOfSunrise.
        if (progress in minRangeA..maxRangeA) {
            sunriseOffset.element += if (movingRight) -5 else 5
            if (sunriseOffset.element < -120) sunriseOffset.element = -120
            else if (sunriseOffset.element > 120) sunriseOffset.element = 120
            // positionSunMarkers takes both offsets, so each block passes the other's current value
            // along.
            positionSunMarkers(minuteOfSunrise, minuteOfSunset, sunriseOffset.element, sunsetOffset.element)
        } else {
            sunriseOffset.element = 0
            positionSunMarkers(minuteOfSunrise, minuteOfSunset, 0, sunsetOffset.element)
        }

        /* sunset */
        val minRangeB = minuteOfSunset - 150
        val maxRangeB = minuteOfSunset + 100
        // This block runs after the sunrise block, so its positionSunMarkers call carries the
        // sunrise offset already updated for this change and determines where both markers end up.
        if (progress in minRangeB..maxRangeB) {
            sunsetOffset.element += if (movingRight) -5 else 5
            if (sunsetOffset.element < -120) sunsetOffset.element = -120
            else if (sunsetOffset.element > 120) sunsetOffset.element = 120
            positionSunMarkers(minuteOfSunrise, minuteOfSunset, sunriseOffset.element, sunsetOffset.element)
        } else {
            sunsetOffset.element = 0
            positionSunMarkers(minuteOfSunrise, minuteOfSunset, sunriseOffset.element, 0)
        }
    }

    override fun onStartTrackingTouch(sb: SeekBar) = with(owner){
        showSunriseSunset()
        positionTimeLabel(200)
        binding.timeSeekBar.setBackgroundResource(R.drawable.gradient_sun)
        ExploreFragment.scaleInTimeSeekBar(binding.timeSeekBar)
        setEndMargin(100)
    }

    override fun onStopTrackingTouch(sb: SeekBar) = with(owner){
        resetTimeLabels()
        // The markers shrink back to dots: they are centred on their minutes once laid out at that size.
        binding.sunrise.post { positionSunMarkers(minuteOfSunrise, minuteOfSunset, sunriseOffset.element, sunsetOffset.element) }
        binding.timeSeekBar.setBackgroundResource(android.R.color.transparent)
        setEndMargin(25)
    }
}

/*
 * Sets the owner's day of year from the slider on each change and refreshes the view. While
 * progress is near currentDate's day, a shared offset moves the date thumb. That offset and the
 * last progress persist across calls in the IntRefs. Touch start highlights and scales the bar and
 * logs an analytics event, and touch stop restores the bar with the thumb at offset 0.
 */
package app.explore

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.melnetra.sunposition.R
import datetime.DateTimeUtils.dayOfYear
import kotlin.jvm.internal.Ref

internal class DateSeekListener(
    private val owner : ExploreFragment,
    private val lastProgress : Ref.IntRef,
    private val dateOffset : Ref.IntRef
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) = with(owner){
        setDayOfYear(progress)
        updateDateLabel(250)

        val movingRight = progress > lastProgress.element
        lastProgress.element = progress
        // The window spans 30 days before to 10 days after currentDate's day of year; e.g. day 100
        // gives 70..110.
        val minRange = (dayOfYear(currentDate) - 30)
        val maxRange = (dayOfYear(currentDate) + 10)

        // Inside the window the offset moves 5 against the drag direction per change; the
        // comparison is strict, so equal progress counts as moving left. Outside the window the
        // offset returns to 0.
        dateOffset.element = if (progress in minRange..maxRange) {
            dateOffset.element + if (movingRight) -5 else 5
        } else 0

        // Clamped to -50..50, so ten same-direction steps from 0 reach the limit.
        dateOffset.element = dateOffset.element.coerceIn(-50, 50)
        positionDateThumb(dateOffset.element)
        refreshAsync()
        updateSunPosition()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = with(owner){
        binding.nowDate.visibility = View.VISIBLE
        updateDateLabel(250)
        binding.dateSeekBar.setBackgroundResource(
            R.drawable.white_bg1
        )
        ExploreFragment.scaleInDateSeekBar(binding.dateSeekBar)
        setStartMargin(100)
        resetRangeLabels()

        firebaseAnalytics.logEvent("interacted_with_date_slider", Bundle())
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) = with(owner){
        clearRangeLabels()
        updateDateLabel(50)
        // Only the thumb position is reset. dateOffset keeps its last value.
        positionDateThumb(0)
        binding.dateSeekBar.setBackgroundResource(android.R.color.transparent
        )
        setStartMargin(25)
        refreshAsync()
    }
}

/*
 * Binds a SeekBar and its TextView to a Date: show writes the formatted label and the progress
 * value. The constructor starts both at the place's current wall time, and updateDate moves them
 * later and asks for the label to be re-placed.
 */
package app.map.style

import android.widget.SeekBar
import android.widget.TextView
import datetime.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps one explore slider and its label on a date: kind 1 is the time slider (minute of day,
 * label "hh:mm a"), kind 0 the date slider (day of year from 0, label "dd MMM"). Dates are the
 * place's wall-clock times (DateTimeUtils.inZone of [timeZoneId]). [onDateChanged] takes a date
 * chosen for the slider and [onOffsetChanged] re-places the label beside the thumb.
 */
class PickerSync(
    private val label: TextView,
    private val seekBar: SeekBar,
    private val timeZoneId: String,
    val onDateChanged: (Date) -> Any?,
    private val onOffsetChanged: (Int) -> Any?,
    private val kind: Int,
) {
    init {
        show(DateTimeUtils.inZone(timeZoneId, Date()))
    }

    /** Moves the slider and its label to [date]; the caller refreshes the sun for it. */
    fun updateDate(date: Date) {
        show(date)
        onOffsetChanged(50)
    }

    private fun show(date: Date) {
        if (kind == 1) {
            // For a wall time of 14:30 this gives "02:30 PM" in an English locale and, as minute
            // of day, progress 870.
            label.text = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
            seekBar.progress = DateTimeUtils.minutesOfDay(date)
        } else {
            label.text = SimpleDateFormat("dd MMM", Locale.getDefault()).format(date)
            seekBar.progress = DateTimeUtils.dayOfYear(date)
        }
    }
}

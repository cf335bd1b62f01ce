/*
 * Lets a tap flip the time or date label between two renderings of host.date.
 */
package app.solar.detail

import android.view.View
import app.databinding.BottomSheetSunDataBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Taps on the sheet's time (kind 0) and date (kind 1): each tap switches the text between the
 * controller's own text and the other format of the same moment (24-hour time, full date).
 */
class DetailToggleListener(
    private val host: SunDetailsController,
    private val binding: BottomSheetSunDataBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The current text decides the direction. With timeText "07:15 PM" showing, a tap
            // gives "19:15" and the next tap restores "07:15 PM". Any text other than timeText
            // counts as the alternate.
            0 -> binding.time.text = if (binding.time.text.toString() == host.timeText) {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(host.date)
            } else host.timeText
            else -> binding.date.text = if (binding.date.text.toString() == host.dateText) {
                SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(host.date)
            } else host.dateText
        }
    }
}

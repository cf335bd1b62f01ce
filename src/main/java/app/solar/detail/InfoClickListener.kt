/*
 * Shows a plain alert whose title and message are chosen by the listener's kind.
 */
package app.solar.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.BottomSheetSunDataBinding
import com.melnetra.sunposition.R

/** The info buttons of the sun details sheet: what the sun times (0), twilight (1) or seasons (2) mean. */
class InfoClickListener(private val binding: BottomSheetSunDataBinding, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 and 1 are matched; every other kind, not just 2, shows the seasons text.
        val (title, message) = when (kind) {
            0 -> R.string.info_sun_times_title to R.string.info_sun_times
            1 -> R.string.info_twilight_title to R.string.info_twilight
            else -> R.string.info_seasons_title to R.string.info_seasons
        }
        // The OK button has no listener, so a tap just closes the dialog.
        AlertDialog.Builder(binding.root.context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/*
 * Builds and shows the NPS bottom sheet for MainActivity after a one-second suspending delay. The
 * done and later views are wired to MainActivityClickListener kinds 0 and 1. The views are looked
 * up in a nested chain, and missingId tracks the id being checked so that a failed lookup can name
 * it in the exception.
 */
package app.splash

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.melnetra.sunposition.R
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.databinding.BottomSheetNpsBinding
import kotlinx.coroutines.delay

/**
 * Waits one second, inflates the NPS sheet, binds its required views, and shows the result in the
 * dialog held by npsSheetDialog.
 */
suspend fun MainActivity.showNpsSheet() {
    // delay suspends instead of blocking, so callers must run this in a coroutine; if the
    // coroutine is cancelled during the wait, nothing is inflated or shown.
    delay(1000)
    val v = layoutInflater.inflate(R.layout.bottom_sheet_nps, null, false)
    // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
    val root = v as RelativeLayout
    // missingId moves to each id just before that id is looked up; if later is absent, for
    // example, it still holds R.id.later when the exception is built.
    var missingId = R.id.done
    val done = v.findViewById<View>(R.id.done) as LinearLayout?
    if (done != null) {
        missingId = R.id.im
        val image = v.findViewById<View>(R.id.im) as AppCompatImageView?
        if (image != null) {
            missingId = R.id.later
            val later = v.findViewById<View>(R.id.later) as AppCompatTextView?
            if (later != null) {
                missingId = R.id.shareLinearLayout
                val share = v.findViewById<View>(R.id.shareLinearLayout) as LinearLayout?
                if (share != null) {
                    missingId = R.id.txt_cong
                    val congrats = v.findViewById<View>(R.id.txt_cong) as TextView?
                    if (congrats != null) {
                        missingId = R.id.txt_hurrey
                        val hurray = v.findViewById<View>(R.id.txt_hurrey) as TextView?
                        if (hurray != null) {
                            missingId = R.id.view
                            val divider: View? = v.findViewById<View>(R.id.view)
                            if (divider != null) {
                                // Reached only when all seven child views were found. root is
                                // the sheet's own view.
                                npsBinding = BottomSheetNpsBinding(
                                    root, done, image, later, share, congrats, hurray, divider
                                )
                                // The content is set before the listeners are attached and before
                                // show, so the sheet is complete when it appears.
                                npsSheetDialog.value.setContentView(npsBinding.root as RelativeLayout)
                                (npsBinding.done as LinearLayout).setOnClickListener(MainActivityClickListener(this, 0))
                                (npsBinding.later as AppCompatTextView).setOnClickListener(MainActivityClickListener(this, 1))
                                npsSheetDialog.value.show()
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    // This is reached only after some lookup returned null, and the message names that view's
    // resource.
    throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
}

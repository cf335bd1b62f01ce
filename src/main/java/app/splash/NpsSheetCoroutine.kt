package app.splash

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.melnetra.sunposition.R
import com.melnetra.sunposition.MainActivity
import databinding.CouponSheetBinding
import kotlinx.coroutines.delay
import lj.i_2

/**
 * Waits one second, inflates the NPS sheet, binds its required views, and shows the result in the
 * dialog held by lazyHolder.
 */
suspend fun MainActivity.showNpsSheet() {
    delay(1000)
    val v = layoutInflater.inflate(R.layout.bottom_sheet_nps, null, false)
    val root = v as RelativeLayout
    // missingId always holds the ID being looked up, so the exception names the first view that is
    // absent.
    var missingId = R.id.done
    val done = i_2.x(v, R.id.done) as LinearLayout?
    if (done != null) {
        missingId = R.id.im
        val image = i_2.x(v, R.id.im) as AppCompatImageView?
        if (image != null) {
            missingId = R.id.later
            val later = i_2.x(v, R.id.later) as AppCompatTextView?
            if (later != null) {
                missingId = R.id.shareLinearLayout
                val share = i_2.x(v, R.id.shareLinearLayout) as LinearLayout?
                if (share != null) {
                    missingId = R.id.txt_cong
                    val congrats = i_2.x(v, R.id.txt_cong) as TextView?
                    if (congrats != null) {
                        missingId = R.id.txt_hurrey
                        val hurray = i_2.x(v, R.id.txt_hurrey) as TextView?
                        if (hurray != null) {
                            missingId = R.id.view
                            val divider: View? = i_2.x(v, R.id.view)
                            if (divider != null) {
                                // Reached only when all seven child views were found. root is
                                // passed twice, as in the other binding arguments.
                                pagerHelper = CouponSheetBinding(
                                    root, root, done, image, later, share, congrats, hurray, divider
                                )
                                lazyHolder.value.setContentView(pagerHelper.root as RelativeLayout)
                                (pagerHelper.manage as LinearLayout).setOnClickListener(SettingsClickListener(this, 0))
                                (pagerHelper.progress as AppCompatTextView).setOnClickListener(SettingsClickListener(this, 1))
                                lazyHolder.value.show()
                                // Returning here means the throw below runs only when some lookup
                                // returned null.
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    // getResourceName gives the full "package:type/name" form of the missing ID.
    throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
}

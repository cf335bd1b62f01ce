/*
 * Expands a bottom sheet dialog when it appears.
 */
package app.solar.detail

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the coupon sheet fully expanded once its dialog shows. */
class BottomSheetShowListener(private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        // Uses the dialog given at construction, not the one passed in; without this the sheet
        // would open at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

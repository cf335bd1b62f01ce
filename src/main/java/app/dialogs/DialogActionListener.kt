/*
 * One listener class serves several click kinds, but only kind 14 does anything; a listener made
 * with any other kind ignores clicks.
 */
package app.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet's close control (kind 14): dismisses the sheet. */
class DialogActionListener(
    private val kind: Int,
    private val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 14) {
            dialog.dismiss()
        }
    }
}

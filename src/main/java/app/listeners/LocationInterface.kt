/*
 * Implementers provide onLocationSelected; onItemClick forwards to it unchanged by default, so
 * overriding only onLocationSelected covers both entry points.
 */
package app.listeners

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnetra.sunposition.model.DataItem

/** Takes the place chosen in the search sheet, with the sheet so that it can be closed. */
interface LocationInterface {
    fun onLocationSelected(it: DataItem, bottomSheetDialog: BottomSheetDialog)

    /** The search row's tap (ClickHandler kind 2) hands the choice on under this name. */
    fun onItemClick(it: DataItem, bottomSheetDialog: BottomSheetDialog) = onLocationSelected(it, bottomSheetDialog)
}

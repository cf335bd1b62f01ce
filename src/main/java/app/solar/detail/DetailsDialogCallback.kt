/*
 * Forwards a place picked in the search sheet opened from the sun details sheet to the Explore
 * fragment.
 */
package app.solar.detail

import app.listeners.LocationInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnetra.sunposition.model.DataItem

/**
 * The search sheet opened from the sun details sheet: a chosen place closes the details sheet and
 * moves Explore there (Explore closes the search sheet).
 */
class DetailsDialogCallback(
    private val detailsDialog: BottomSheetDialog,
    private val controller: SunDetailsController
) : LocationInterface {
    override fun onLocationSelected(it: DataItem, bottomSheetDialog: BottomSheetDialog) {
        // The details sheet closes first; the search sheet's dialog is passed on so Explore can
        // close that one too.
        detailsDialog.dismiss()
        controller.fragment.onLocationSelected(it, bottomSheetDialog)
    }
}

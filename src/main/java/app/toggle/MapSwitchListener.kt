/*
 * Reacts to the map switch by updating the fragment's map state.
 */
package app.toggle

import android.view.View
import android.widget.CompoundButton
import app.explore.ExploreFragment

/** The explore screen's map switch (kind 1): shows or hides the map, then lets the screen follow. */
class MapSwitchListener(
    private val kind: Int,
    private val fragment: ExploreFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind != 1) return
        // Set first so toggleMapVisibility reads the new value. Only turning the map on touches
        // the view here; turning it off is left to the fragment.
        fragment.mapVisible = isChecked
        if (isChecked) {
            fragment.binding.mapView.visibility = View.VISIBLE
        }
        fragment.toggleMapVisibility()
    }
}

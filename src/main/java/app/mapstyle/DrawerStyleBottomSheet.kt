/*
 * Holds what the style chooser needs, all built at construction: one dialog, a style list adapter
 * that shares it, and the analytics instance.
 */
package app.mapstyle

import android.content.Context
import app.databinding.BottomSheetStyleBinding
import app.explore.ExploreFragment
import app.picker.StyleAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * The parts of the map style chooser: its dialog and the style list, whose taps restyle
 * [fragment]'s map. The caller inflates the layout, assigns [binding], fills the list and shows it.
 */
class DrawerStyleBottomSheet(val context: Context, val fragment: ExploreFragment) {
    val dialog = BottomSheetDialog(context)
    /**
     * Unset until the caller inflates the layout; reading it earlier throws.
     */
    lateinit var binding: BottomSheetStyleBinding
    /**
     * Built with this sheet's dialog and with the fragment whose map the style list restyles.
     */
    val adapter = StyleAdapter(fragment, context, dialog)
    val analytics: FirebaseAnalytics = Firebase.analytics
}

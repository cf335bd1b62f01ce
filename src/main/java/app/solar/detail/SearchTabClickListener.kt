/*
 * Handles the close button and the two tabs of the search sheet, which must already be shown
 * because the handler reads its binding. A tab switch starts the label animation, then reloads
 * that tab's list from the view model after 300 ms, the length of the animation.
 */
package app.solar.detail

import android.content.Intent
import android.view.View
import app.picker.SearchSheet
import com.melnetra.sunposition.adapty.SubscriptionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.FeatureFlags

/**
 * kind 0 closes the sheet and 1 switches to recent searches. Any other value switches to
 * favourites.
 */
class SearchTabClickListener(private val host: SearchSheet, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Dismissing also runs the sheet's dismiss listener, which stops observing the
                // lists.
                host.sheetDialog().dismiss()
                return
            }
            1 -> {
                // Taps on a tab whose label already has a background are ignored, so the list is
                // not reloaded.
                if (host.binding.recent.background != null) return
                SearchSheet.animateLabels(host.binding.recent, host.binding.favourite)
                CoroutineScope(Dispatchers.Main).launch {
                    // The list reloads 300 ms after the label switch starts. The launch is on a
                    // new Main scope, not the fragment's.
                    delay(300)
                    host.viewModel.loadRecentSearches(host.appContext)
                }
                return
            }
            else -> {
                // Users without premium are sent to the subscription screen, tagged
                // "shade_favourite", instead of switching tabs.
                if (FeatureFlags.isPremium()) {
                    // Same guard as the recent tab: if the favourites label already has a
                    // background, the tap ends here.
                    if (host.binding.favourite.background != null) return
                    SearchSheet.animateLabels(host.binding.favourite, host.binding.recent)
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300)
                        host.viewModel.loadFavoriteLocations(host.appContext)
                    }
                } else {
                    // Started from the sheet's context. isPremium is checked on every tap, so this
                    // branch runs whenever it is false at tap time.
                    val intent = Intent(host.appContext, SubscriptionActivity::class.java)
                    intent.putExtra("source", "shade_favourite")
                    host.appContext.startActivity(intent)
                }
                return
            }
        }
    }
}

/*
 * One click listener class for the sun details sheet, told apart by the index it is built with.
 * Most indices only open the subscription screen with a placement tag, while 9 and 10 act on
 * SunDetailsController state.
 */
package app.solar.detail

import android.view.View
import app.prefs.FeatureFlags
import com.melnetra.sunposition.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The index selects the action. Indices 0–8 and 11–18 open the subscription screen with a
 * placement tag, 9 toggles the favourite, and 10 recentres and reloads. Any other index falls back
 * to the "solar_event" placement.
 */
class DetailClickListener(private val host: SunDetailsController, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Indices 0 to 8 share one tag, so the placement alone does not tell these buttons
            // apart.
            0 -> host.openSubscriptionScreen("solar_event_get_pro")
            1 -> host.openSubscriptionScreen("solar_event_get_pro")
            2 -> host.openSubscriptionScreen("solar_event_get_pro")
            3 -> host.openSubscriptionScreen("solar_event_get_pro")
            4 -> host.openSubscriptionScreen("solar_event_get_pro")
            5 -> host.openSubscriptionScreen("solar_event_get_pro")
            6 -> host.openSubscriptionScreen("solar_event_get_pro")
            7 -> host.openSubscriptionScreen("solar_event_get_pro")
            8 -> host.openSubscriptionScreen("solar_event_get_pro")
            9 -> {
                // The branch decides from this snapshot: removing a favourite works for everyone,
                // while adding one needs premium.
                val wasFavourite = host.isFavorite
                val di = host.dataItem
                val ctx = host.context
                val vm = host.viewModel

                // For a place that is not yet a favourite and a premium user, saveFavoriteLocation
                // runs, the heart turns red and nowFavourite is true.
                val nowFavourite = if (wasFavourite) {
                    vm.removeFavoriteLocation(ctx, di)
                    host.binding.favoriteImageView.setImageResource(R.drawable.heart_white)
                    false
                } else {
                    if (FeatureFlags.isPremium()) {
                        vm.saveFavoriteLocation(ctx, di)
                        host.binding.favoriteImageView.setImageResource(R.drawable.heart_red)
                        true
                    } else {
                        // Returning here skips onFavouriteChanged, so a non-premium tap leaves the
                        // icon and the callback untouched.
                        return host.openSubscriptionScreen("favourite")
                    }
                }

                // Only reached after the icon has been updated; reports the resulting state.
                host.isFavorite = nowFavourite
                // Runs after isFavorite is set, so a callback that reads host.isFavorite sees the
                // new value.
                host.onFavouriteChanged.invoke(nowFavourite)
            }
            // Passes the current centre with no second argument, then refreshes on the main thread
            // after a delay.
            10 ->{ host.onRecentre(host.location, null)

                // Cancelled with the screen, should it go before the delayed refresh.
                host.fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // Runs on the main dispatcher inside the fragment's scope, and
                    // locationUpdateCoroutine receives the controller itself.
                    locationUpdateCoroutine(host)
                }

            }
            // From 11 on the tag is mostly "solar_event"; only 13 carries "solar_event_get_pro",
            // as 0 to 8 do.
            11 -> host.openSubscriptionScreen("solar_event")
            12 -> host.openSubscriptionScreen("solar_event")
            13 -> host.openSubscriptionScreen("solar_event_get_pro")
            14 -> host.openSubscriptionScreen("solar_event")
            15 -> host.openSubscriptionScreen("solar_event")
            16 -> host.openSubscriptionScreen("solar_event")
            17 -> host.openSubscriptionScreen("solar_event")
            18 -> host.openSubscriptionScreen("solar_event")
            else -> host.openSubscriptionScreen("solar_event")
        }
    }
}

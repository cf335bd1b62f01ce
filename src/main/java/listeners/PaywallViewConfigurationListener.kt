/*
 * The second paywall callback, run after PaywallLoadListener. It needs both the configuration it
 * receives and the paywall stored in its field. It then fetches the products and only after that
 * builds the view. A failure at either step is printed and leaves the screen as it was.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.melnetra.sunposition.adapty.SubscriptionActivity
import paywall.PaywallEventListener

/**
 * The paywall's view configuration has loaded: with the paywall's products, the paywall view is
 * built, its events go to PaywallEventListener, and it replaces the loader on the screen.
 */
class PaywallViewConfigurationListener(private val activity: SubscriptionActivity) :
    ResultCallback<AdaptyViewConfiguration> {

    // The paywall whose configuration is awaited; set by PaywallLoadListener
    var paywall: AdaptyPaywall? = null

    override fun onResult(result: AdaptyResult<AdaptyViewConfiguration>) {
        // Without a paywall there are no products to fetch, so the result is dropped.
        val paywall = paywall ?: return
        when (result) {
            is AdaptyResult.Success -> Adapty.getPaywallProducts(paywall) { products ->
                when (products) {
                    is AdaptyResult.Success -> {
                        val paywallView = AdaptyUI.getPaywallView(
                            activity, result.value, products.value, PaywallEventListener(activity)
                        )
                        // The loader is hidden just before the paywall view is added to fill the
                        // whole root.
                        activity.binding.loader.visibility = View.GONE
                        activity.binding.root.addView(
                            paywallView,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                    }
                    is AdaptyResult.Error -> products.error.printStackTrace()
                }
            }
            is AdaptyResult.Error -> result.error.printStackTrace()
        }
    }
}

// Stand-in for Adapty's paywall UI library (see com.adapty.Adapty): builds the paywall's view, and
// the actions its buttons report.
package com.adapty.ui

import android.app.Activity
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.listeners.AdaptyUiEventListener

object AdaptyUI {
    @JvmStatic
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: AdaptyViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
    ): AdaptyPaywallView = AdaptyPaywallView(activity, viewConfiguration, products.orEmpty(), eventListener)

    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }
}

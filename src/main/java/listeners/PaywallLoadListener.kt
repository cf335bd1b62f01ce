/*
 * The first of two callbacks that load the paywall. On success it hands the paywall to the second
 * listener and requests the view configuration that the second listener receives.
 */
package listeners

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.melnetra.sunposition.adapty.SubscriptionActivity
import java.util.Locale

/**
 * The paywall of SubscriptionActivity has loaded (kind 0): its view configuration is requested
 * next, for the device's language. A failed load leaves the loader shown.
 */
class PaywallLoadListener(
    private val activity: SubscriptionActivity,
    private val viewConfigurationListener: PaywallViewConfigurationListener,
    private val kind: Int
) : ResultCallback<AdaptyPaywall> {

    override fun onResult(result: AdaptyResult<AdaptyPaywall>) {
        when (result) {
            is AdaptyResult.Success -> {
                // Stored before the request is made, because the second listener drops any
                // configuration that arrives while its paywall is still null.
                viewConfigurationListener.paywall = result.value
                Adapty.getViewConfiguration(result.value, Locale.getDefault().language, viewConfigurationListener)
            }
            is AdaptyResult.Error -> result.error.printStackTrace()
        }
    }
}

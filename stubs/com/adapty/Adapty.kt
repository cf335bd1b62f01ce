// Stand-in for the Adapty billing SDK, which no registry serves. There is no store here, so the
// profile has no paid access level; only a test's own call to setAccessLevelForTest gives it one.
// Paywalls come from ConsolePaywalls.kt, which stands in for the Adapty dashboard.
package com.adapty

import android.app.Activity
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

/**
 * Every call answers through its callback before it returns; the real SDK answers later, after
 * network and store calls, and must first be activated.
 */
object Adapty {
    private val activeLevels = mutableSetOf<String>()

    private fun profile(): AdaptyProfile =
        AdaptyProfile(activeLevels.associateWith { AdaptyProfile.AccessLevel(isActive = true) })

    /** Answers the user's profile with its access levels. */
    @JvmStatic
    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        callback.onResult(AdaptyResult.Success(profile()))
    }

    /** Answers the paywall of [placementId], or an error when the dashboard has none for it. */
    @JvmStatic
    fun getPaywall(placementId: String, locale: String? = null, callback: ResultCallback<AdaptyPaywall>) {
        val paywall = CONSOLE_PAYWALLS[placementId]
        if (paywall != null) {
            callback.onResult(AdaptyResult.Success(paywall))
        } else {
            callback.onResult(AdaptyResult.Error(AdaptyError("No paywall for placement $placementId")))
        }
    }

    /** Answers the view configuration (layout) of [paywall]. */
    @JvmStatic
    fun getViewConfiguration(paywall: AdaptyPaywall, locale: String? = null, callback: ResultCallback<AdaptyViewConfiguration>) {
        // Built from the paywall's own placement id and name, so this never fails; the real SDK
        // fetches the paywall builder's layout.
        callback.onResult(AdaptyResult.Success(AdaptyViewConfiguration(paywall.placementId, paywall.name)))
    }

    /** Answers the products of [paywall]. */
    @JvmStatic
    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        // Returns the paywall's own list as is; the real SDK asks the store for product details,
        // and that can fail.
        callback.onResult(AdaptyResult.Success(paywall.products))
    }

    /**
     * There is no store, so a purchase fails, unless a test has made [product]'s access level
     * active with setAccessLevelForTest; then it answers that profile.
     */
    @JvmStatic
    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: ResultCallback<AdaptyPurchasedInfo?>) {
        if (product.accessLevelId in activeLevels) {
            callback.onResult(AdaptyResult.Success(AdaptyPurchasedInfo(profile())))
        } else {
            callback.onResult(AdaptyResult.Error(AdaptyError("No store to buy ${product.vendorProductId}")))
        }
    }

    /** Answers the profile with whatever access levels it has; nothing is bought here to restore. */
    @JvmStatic
    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) {
        callback.onResult(AdaptyResult.Success(profile()))
    }

    /** For tests only: makes the profile's access level [level] active or not. */
    @JvmStatic
    fun setAccessLevelForTest(level: String, active: Boolean) {
        if (active) activeLevels.add(level) else activeLevels.remove(level)
    }
}

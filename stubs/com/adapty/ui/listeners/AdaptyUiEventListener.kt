// Stand-in for Adapty's paywall UI event listeners (see com.adapty.ui.AdaptyUI): what the paywall
// view reports. The default listener does nothing.
package com.adapty.ui.listeners

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseSuccess(purchasedInfo: AdaptyPurchasedInfo?, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseCanceled(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
    fun onRestoreFailure(error: AdaptyError, context: Context)
}

open class AdaptyUiDefaultEventListener : AdaptyUiEventListener {
    /**
     * Does nothing for any action, unlike the SDK's default listener, which closes the paywall on
     * Close and opens the link on OpenUrl.
     */
    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {}
    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseSuccess(purchasedInfo: AdaptyPurchasedInfo?, product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseCanceled(product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {}
    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {}
    override fun onRestoreFailure(error: AdaptyError, context: Context) {}
}

// Stand-in for Adapty's rendered paywall (see AdaptyUI): a plain list of the offer, one button per
// product, then restore and close. Purchases and restores go through com.adapty.Adapty.
package com.adapty.ui

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult

class AdaptyPaywallView(
    private val activity: Activity,
    viewConfiguration: AdaptyViewConfiguration,
    products: List<AdaptyPaywallProduct>,
    private val eventListener: AdaptyUiEventListener,
) : LinearLayout(activity) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(0x13, 0x15, 0x19))
        addView(TextView(activity).apply {
            text = viewConfiguration.title
            textSize = 28f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        })
        products.forEach { product ->
            addView(Button(activity).apply {
                text = "${product.localizedTitle}  ${product.localizedPrice}"
                setOnClickListener { purchase(product) }
            })
        }
        addView(Button(activity).apply {
            text = "Restore"
            setOnClickListener { restore() }
        })
        addView(Button(activity).apply {
            text = "Close"
            setOnClickListener { eventListener.onActionPerformed(AdaptyUI.Action.Close, activity) }
        })
    }

    fun purchase(product: AdaptyPaywallProduct) {
        eventListener.onPurchaseStarted(product, activity)
        // This stub's makePurchase answers inside this call, so onPurchaseSuccess or
        // onPurchaseFailure runs before purchase returns; with the real SDK it comes after the
        // store's purchase flow ends.
        Adapty.makePurchase(activity, product) { result ->
            when (result) {
                is AdaptyResult.Success -> result.value?.let { eventListener.onPurchaseSuccess(it, product, activity) }
                    ?: eventListener.onPurchaseCanceled(product, activity)
                is AdaptyResult.Error -> eventListener.onPurchaseFailure(result.error.asAdaptyError(), product, activity)
            }
        }
    }

    fun restore() {
        Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> eventListener.onRestoreSuccess(result.value, activity)
                is AdaptyResult.Error -> eventListener.onRestoreFailure(result.error.asAdaptyError(), activity)
            }
        }
    }

    private fun Exception.asAdaptyError() = this as? AdaptyError ?: AdaptyError(message.orEmpty())
}

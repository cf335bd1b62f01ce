// Stands in for the Adapty dashboard (see Adapty): the paywall shown at each placement, with its
// products. Prices are those the dashboard would show; there is no store to charge them.
package com.adapty

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct

internal val CONSOLE_PAYWALLS: Map<String, AdaptyPaywall> = listOf(
    AdaptyPaywall(
        placementId = "com.sunday.homescreen",
        name = "Pro",
        products = listOf(
            AdaptyPaywallProduct("pro_monthly", "Pro, monthly", "$1.99 / month", "premium"),
            AdaptyPaywallProduct("pro_yearly", "Pro, yearly", "$9.99 / year", "premium"),
        ),
    ),
).associateBy { it.placementId }

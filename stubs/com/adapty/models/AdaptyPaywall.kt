// Stand-in for the Adapty SDK's paywall and its products (see com.adapty.Adapty).
package com.adapty.models

class AdaptyPaywall(val placementId: String, val name: String, val products: List<AdaptyPaywallProduct>)

/** A product on a paywall: its store id, title, price as shown, and the access level it gives. */
class AdaptyPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val localizedPrice: String,
    val accessLevelId: String,
)

/** The layout of a paywall in the dashboard's paywall builder. */
class AdaptyViewConfiguration(val placementId: String, val title: String)

/** The outcome of a completed purchase: the user's profile after it. */
class AdaptyPurchasedInfo(val profile: AdaptyProfile)

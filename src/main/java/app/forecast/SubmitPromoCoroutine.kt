package app.forecast

import android.content.Context
import redeem.CodeRedeemer

suspend fun submitPromoCoroutine(
    activity: Context,
    base: String,
    viewModel: LocationViewModel
) {
    // Type 1 makes ErrorCallback ignore errors, so promo keeps its current value.
    CodeRedeemer.redeemPromo(
        activity,
        base,
        ErrorCallback(viewModel, 1)
    )
}

package app.forecast

import android.content.Context
import redeem.CodeRedeemer

suspend fun submitCouponCoroutine(
    activity: Context,
    model: String,
    viewModel: LocationViewModel
) {
    // On error, ErrorCallback type 0 resets the view model's promo value to null.
    CodeRedeemer.redeemCoupon(
        activity,
        model,
        ErrorCallback(viewModel, 0)
    )
}

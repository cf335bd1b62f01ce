/*
 * Checks a promo code and, depending on the response, either shows it directly or redeems it as a
 * coupon, publishing each stage to _uiState. A response with placement_id ends in
 * FirstSuccessState. One with only expiration_date starts a separate coroutine in viewModelScope
 * to redeem the code, so this function can return before redemption finishes. Failed results and
 * thrown exceptions both become ErrorState.
 */
package app.forecast

import app.prefs.AppPrefs
import androidx.lifecycle.viewModelScope
import app.prefs.FeatureFlags
import kotlinx.coroutines.launch

suspend fun PromoViewModel.validatePromoCoroutine(promoCode: String) {
    _uiState.value = LoadingState.instance
    try {
        val result = repository.checkCode(promoCode)
        if (result.isSuccess) {
            val promoResponse = result.getOrThrow()
            when {
                // placement_id wins when both fields are set; if both are null no state is set and
                // LoadingState stays.
                promoResponse.placement_id != null -> {
                    _uiState.value = FirstSuccessState(promoResponse)
                }
                promoResponse.expiration_date != null -> {
                    viewModelScope.launch {
                        try {
                            _uiState.value = LoadingState.instance
                            val couponResult = repository.redeemCode(promoCode)
                            if (couponResult.isSuccess) {
                                val couponResponse = couponResult.getOrThrow()
                                _uiState.value = SecondSuccessState(couponResponse)

                                // The flags and the exp_date pref are written only if lastQuery is
                                // non-null when redeemCode returns.
                                lastQuery?.let {
                                    FeatureFlags.closeRateDialogFlag = true
                                    FeatureFlags.closeRateDialogPromoFlag = true

                                    val prefs = AppPrefs.prefs
                                    prefs.edit().putString(
                                        "exp_date",
                                        it
                                    ).apply()
                                }
                            }
                            if (couponResult.isFailure) {
                                _uiState.value = ErrorState("Invalid coupon code")
                            }
                        } catch (e: Exception) {
                            _uiState.value = ErrorState("An unexpected error occurred")
                        }
                    }
                    // This is set after launch, so the redeem coroutine reads lastQuery as it
                    // stands once redeemCode resumes.
                    lastQuery = promoResponse.expiration_date
                }
            }
        }
        if (result.isFailure) {
            _uiState.value = ErrorState("Invalid coupon code")
        }
    } catch (e: Exception) {
        _uiState.value = ErrorState("An unexpected error occurred")
    }
}

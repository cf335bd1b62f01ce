package app.forecast

import callback.ErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorCallback(
    private val viewModel: MainViewModel,
    private val type: Int // 0 = coupon, 1 = promo
) : ErrorHandler {

    /**
     * Only coupon errors (type 0) react, clearing _promo to null. code and errorMessage are not
     * used.
     */
    override fun onError(code: Int, errorMessage: String) {
        when (type) {
            0 -> viewModel.scope.launch(Dispatchers.Main) {
                viewModel._promo.postValue(null)
            }
        }
    }
}

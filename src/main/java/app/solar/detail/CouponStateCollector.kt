/*
 * Called with each state value; it rebinds the sheet's current view, then updates the spinner and
 * the field's error.
 */
package app.solar.detail

import android.view.View
import app.forecast.ErrorState
import app.forecast.LoadingState
import com.melnetra.sunposition.databinding.BottomSheetCouponBinding

/**
 * Shows the coupon check's state (PromoViewModel.state) in the coupon sheet: the spinner while
 * the server is asked, and the refusal on the code field.
 */
class CouponStateCollector(private val sheet: CouponBottomSheet) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        // With no view, the sheet is not showing its layout, so the state is dropped.
        val view = sheet.view ?: return
        val binding = BottomSheetCouponBinding.bind(view)
        binding.progress.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
        if (state is ErrorState) binding.edtTxt.error = state.message
    }
}

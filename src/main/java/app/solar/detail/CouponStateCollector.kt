package app.solar.detail

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.forecast.ErrorState
import app.forecast.FirstSuccessState
import app.forecast.LoadingState
import app.forecast.SecondSuccessState
import com.melnetra.sunposition.R
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.databinding.BottomSheetCouponBinding

/**
 * Shows the coupon check's state (WeatherViewModel.state) in the coupon sheet: the spinner while
 * the server is asked, the refusal on the code field, the paywall for a code that names a paywall
 * placement, and a confirmation once a code is redeemed.
 */
class CouponStateCollector(private val sheet: CouponBottomSheet) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        val view = sheet.view ?: return
        val binding = BottomSheetCouponBinding.bind(view)
        binding.progress.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
        when (state) {
            is ErrorState -> binding.edtTxt.error = state.message
            is FirstSuccessState -> {
                sheet.startActivity(Intent(sheet.requireContext(), SubscriptionActivity::class.java).putExtra("source", "coupon"))
                sheet.dismiss()
            }
            is SecondSuccessState -> {
                Toast.makeText(sheet.requireContext(), R.string.coupon_applied, Toast.LENGTH_SHORT).show()
                sheet.dismiss()
            }
        }
    }
}

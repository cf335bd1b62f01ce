/*
 * Reacts to each text edit in one of two sheets. On the coupon sheet it dims and disables submit
 * while the field is empty. On the place search sheet it starts a search for non-empty text,
 * replacing any search still running, and reloads recent searches once the text is cleared. The
 * search branch does nothing at all while the device is offline.
 */
package app.solar.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.forecast.searchPlacesCoroutine
import com.melnetra.sunposition.databinding.BottomSheetCouponBinding
import network.NetworkUtils
import kotlinx.coroutines.launch

/**
 * kind picks the behaviour. 0 treats target as a BottomSheetCouponBinding, and any other value treats it
 * as the place search sheet (SearchSheet). A mismatched target throws ClassCastException on the first edit.
 */
class InputTextWatcher(private val kind: Int, private val target: Any) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val binding = target as BottomSheetCouponBinding
                // Typing "A" into an empty field gives alpha 1.0 and enables submit. Deleting it
                // again gives alpha 0.3 and disables it.
                binding.submit.alpha = if (s!!.isNotEmpty()) 1.0f else 0.3f
                binding.submit.isEnabled = s.isNotEmpty()
                return
            }
            else -> {
                val fragment = target as app.picker.SearchSheet
                // When offline, neither a search nor the recents reload happens, and the clear
                // button and progress bar keep their current visibility.
                if (!NetworkUtils.isOnline(fragment.appContext)) return
                if (s != null) {
                    if (s.isNotEmpty()) {
                        fragment.binding.clearButton.visibility = View.VISIBLE
                        fragment.binding.progressBar.visibility = View.VISIBLE
                        val viewModel = fragment.viewModel
                        val query = s.toString()
                        val context = fragment.appContext
                        // Only the latest query keeps running
                        viewModel.searchJob?.cancel()
                        // The job is stored on the view model so the next edit can cancel it. It
                        // runs in viewModel.scope, not in a scope tied to the watcher.
                        viewModel.searchJob = viewModel.scope.launch { searchPlacesCoroutine(context, query, viewModel) }
                    } else if (s.isEmpty()) {
                        // Clearing the text shows recent searches but leaves the clear button and
                        // progress bar visibility unchanged here.
                        fragment.viewModel.loadRecentSearches(fragment.appContext)
                    }
                }
                return
            }
        }
    }
}

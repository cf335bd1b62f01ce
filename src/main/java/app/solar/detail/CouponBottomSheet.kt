/*
 * Shows a coupon entry sheet as a full-screen dialog with a transparent background, built from a
 * view binding and a view model passed in through the constructor. The binding exists only between
 * onCreateView and onDestroyView. onViewCreated connects the submit button and the text field,
 * with the watcher turning submit on only while the field has text. It also starts collecting the
 * view model's state in the fragment's lifecycle scope.
 */
package app.solar.detail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.camera.ImagePickerCallback
import app.forecast.PromoViewModel
import app.splash.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melnetra.sunposition.R
import com.melnetra.sunposition.databinding.BottomSheetCouponBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CouponBottomSheet(val viewModel: PromoViewModel) : BottomSheetDialogFragment() {

    /**
     * registerForActivityResult must run before the fragment is created, which is why it sits in a
     * property initializer. Picked media goes to ImagePickerCallback.
     */
    private val imagePicker: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImagePickerCallback(this))

    private var _binding: BottomSheetCouponBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so view code
     * must stay inside that window.
     */
    private val binding inline get() = _binding!!

    override fun getTheme(): Int = R.style.BootomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast holds and the show
        // listener receives the typed dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment attaches the returned root to its container
        // itself.
        return BottomSheetCouponBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views that no longer exist,
        // while the fragment instance itself may live on.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // dialog and window are null when the fragment is not shown as a dialog, and then the
        // sizing is skipped.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners below get this exact binding object instead of re-reading _binding through
        // the getter later.
        val binding = binding

        binding.submit.setOnClickListener(ClickHandler(3, binding, this))

        // Kind 0 selects the coupon branch of InputTextWatcher.
        binding.edtTxt.addTextChangedListener(InputTextWatcher(0, binding))

        // lifecycleScope belongs to the fragment, not its view, so this collection lasts until the
        // fragment is destroyed. collectLatest cancels work still running for an older state when
        // a newer one arrives.
        lifecycleScope.launch {
            viewModel.state.collectLatest(CouponStateCollector(this@CouponBottomSheet))
        }
    }
}

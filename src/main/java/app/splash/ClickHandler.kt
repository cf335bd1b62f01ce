/*
 * Handles view clicks by running one of six actions chosen by kind, after casting target and
 * payload to the types that branch expects. Kind 0 switches the enabled launcher icon, or opens
 * the subscription screen for a locked icon. Kinds 1 and 2 open the app's system settings page or
 * report a search result. Kinds 3 and 4 submit a promo code or open the search sheet, and any
 * other kind opens settings from ExploreFragment. Each branch defines a local extension function
 * on its target's type and calls it once. A wrong target or payload type fails with
 * ClassCastException only when the view is clicked.
 */
package app.splash

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import app.picker.SearchSheet
import app.explore.ExploreFragment
import app.forecast.PromoCheck
import app.picker.SearchResultAdapter
import app.solar.detail.CouponBottomSheet
import app.solar.detail.DetailsDialogCallback
import app.solar.detail.SunDetailsController
import com.melnetra.sunposition.AppIconActivity
import com.melnetra.sunposition.ReminderActivity
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.databinding.BottomSheetCouponBinding
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.prefs.FeatureFlags

/**
 * The kind value fixes the types of target and payload; for example, kind 2 needs a
 * SearchResultAdapter and a DataItem, and kind 3 needs a BottomSheetCouponBinding and a
 * CouponBottomSheet.
 */
class ClickHandler(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                fun AppIconActivity.changeonclick(icons: String) {
                    // The four colour icons are free, every other icon needs a subscription
                    if (FeatureFlags.isPremium() || icons.equals("RedIcon") || icons.equals("BlueIcon") || icons.equals(
                            "GreenIcon"
                        ) || icons.equals("YellowIcon")
                    ) {
                        val packageManager: PackageManager = this.packageManager
                        // Icon names are appended straight onto classPrefix, so classPrefix plus a
                        // name must form the full component class name.
                        val packageName: String = classPrefix
                        // The previous component is read from the "icon" preference, and when
                        // nothing is stored it falls back to the SplashActivity name.
                        val componentFrom = ComponentName(
                            this@changeonclick,
                            "${packageName}${
                                applicationContext.getSharedPreferences("Sunday", Context.MODE_PRIVATE).getString(
                                    "icon",
                                    "SplashActivity"
                                )!!
                            }"
                        )
                        val componentTo = ComponentName(
                            this@changeonclick,
                            "$packageName$icons"
                        )
                        // The new name is stored before any component changes, so the next switch
                        // knows which component to disable; apply writes it asynchronously.
                        applicationContext.getSharedPreferences("Sunday", Context.MODE_PRIVATE).edit()
                            .putString("icon", icons)
                            .apply()
                        // Every listed icon and the stored one are turned off, so no other icon
                        // stays enabled even when the stored name is not the enabled one.
                        (listOf(
                            "YellowIcon", "GreenIcon", "BlueIcon", "RedIcon",
                            "G1Icon", "G2Icon", "G3Icon", "G4Icon",
                            "M1Icon", "M2Icon", "M3Icon", "M4Icon",
                            "P1Icon", "P2Icon", "P3Icon", "P4Icon",
                            "H1Icon", "H2Icon", "H3Icon"
                        ).map { ComponentName(this@changeonclick, "$packageName$it") } + componentFrom)
                            .forEach {
                                // DONT_KILL_APP lets the running process stay alive while launcher
                                // components are toggled.
                                packageManager.setComponentEnabledSetting(
                                    it,
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP
                                )
                            }
                        // Enabling comes after all the disabling, so choosing the icon that is
                        // already stored still leaves it enabled.
                        packageManager.setComponentEnabledSetting(
                            componentTo,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    } else {
                        // A locked icon chosen without premium changes neither the preference nor
                        // any component.
                        startActivity(
                            Intent(
                                this@changeonclick,
                                SubscriptionActivity::class.java
                            )
                        )
                    }
                }
                (target as AppIconActivity).changeonclick(payload as String)
            }

            1 -> run {
                // The dialog is dismissed before the system app-details screen for the reminder
                // activity's package is opened.
                fun Dialog.openApp(reminderActivity: ReminderActivity) {
                    dismiss()
                    val myAppSettings = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + reminderActivity.packageName)
                    )
                    reminderActivity.startActivity(myAppSettings)
                }
                (target as Dialog).openApp(payload as ReminderActivity)
            }

            2 -> run {
                fun SearchResultAdapter.bind(item: DataItem) {
                    // The CONFIRM haptic plays on the clicked view before the adapter's listener
                    // receives the item together with the adapter's bottomSheetDialog.
                    v.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    listener.onItemClick(
                        item,
                        bottomSheetDialog
                    )
                }
                (target as SearchResultAdapter).bind(payload as DataItem)
            }

            3 -> run {
                fun BottomSheetCouponBinding.validate(viewModel: CouponBottomSheet) {
                    val promo = (this.edtTxt as EditText).text.toString()
                    // Empty input does nothing: the progress bar stays as it was and no check is
                    // launched.
                    if (promo.isNotEmpty()) {
                        (this.progress as ProgressBar).visibility = View.VISIBLE
                        // The sheet's own viewModel is passed to PromoCheck along with the typed
                        // code, and PromoCheck runs as the coroutine body.
                        val model = viewModel.viewModel
                        // The check runs as a coroutine in the view model's scope. Nothing in
                        // this branch hides the progress bar again.
                        model.viewModelScope.launch(block = PromoCheck(model, promo))
                    }
                }
                (target as BottomSheetCouponBinding).validate(payload as CouponBottomSheet)
            }

            4 -> run {
                fun SunDetailsController.openSearchSheet(dataBottomSheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog) {
                    // The search sheet is built with this controller's context and viewModel, and
                    // with a callback that holds both the details dialog and this controller.
                    val callback = DetailsDialogCallback(dataBottomSheetDialog, this)
                    SearchSheet(context, viewModel, callback).show()
                }
                (target as SunDetailsController).openSearchSheet(payload as com.google.android.material.bottomsheet.BottomSheetDialog)
            }

            else -> run {
                fun ExploreFragment.startAppSetting(dialog: Dialog) {
                    dialog.dismiss()
                    // This works like kind 1 but takes the package from the fragment's activity;
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached.
                    val myAppSettings =
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + requireActivity().packageName)
                        )
                    startActivity(myAppSettings)
                }
                (target as ExploreFragment).startAppSetting(payload as Dialog)
            }
        }
    }
}

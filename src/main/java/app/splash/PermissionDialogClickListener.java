/*
 * Handles the two buttons of a bottom-sheet dialog on the main activity, each instance holding the
 * dialog, the activity and an action code. Code 0 dismisses the dialog and opens this app's
 * details page in the system settings; any other code dismisses it, tells the activity, and starts
 * the rate flow.
 */
package app.splash;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.melnetra.sunposition.MainActivity;

import app.forecast.LocationViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final int action;

    public final BottomSheetDialog dialog;

    public final MainActivity activity;

    public PermissionDialogClickListener(BottomSheetDialog dialog, MainActivity activity, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity activity = this.activity;
        BottomSheetDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                int zeroValue = MainActivity.ZERO_VALUE;
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme with the app's own package name picks this app's details
                // page.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
                return;
            }
            default: {
                int zeroValue = MainActivity.ZERO_VALUE;
                dialog.dismiss();
                // Only this branch calls onDialogDismissed; the settings branch leaves the
                // activity untold.
                activity.onDialogDismissed();
                LocationViewModel.rateApp(activity);
                return;
            }
        }
    }
}

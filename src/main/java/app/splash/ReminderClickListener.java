/*
 * Handles taps on the reminder screen, with the action code choosing the branch: 0 closes the
 * activity, and any other code flips the reminder switch and then shows or hides the options below
 * it to match the switch's state.
 */
package app.splash;

import android.view.View;

import com.melnetra.sunposition.ReminderActivity;

import com.melnetra.sunposition.databinding.ActivityReminderBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderClickListener implements View.OnClickListener {

    public final int action;

    public final ReminderActivity activity;

    public ReminderClickListener(ReminderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ReminderActivity activity = this.activity;
        switch (action) {
            case 0: {
                int value = ReminderActivity.ZERO_VALUE;
                activity.finish();
                return;
            }
            default: {
                ActivityReminderBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // toggle fires the switch's checked-change listener, if one is set, before the
                // next line runs.
                binding.toggleSwitch.toggle();
                ActivityReminderBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The state is read after that listener has run, so if it turns the switch back
                // off the options stay hidden; 0 shows them and 8, View.GONE, removes them from
                // the layout.
                boolean checked = binding2.toggleSwitch.isChecked();
                int value2 = checked ? 0 : 8;
                binding2.optionsLayout.setVisibility(value2);
                return;
            }
        }
    }
}

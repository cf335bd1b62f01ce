/*
 * Reacts to a reminder switch being turned on or off, storing the choice under prefKey and keeping
 * the activity's enabledReminders list in step. Turning on first needs the notification permission
 * on Android 13 and later, and a premium user for reminders marked as needing a subscription. If
 * either is missing the switch is unchecked again, which runs this listener once more with false.
 */
package app.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.melnetra.sunposition.ReminderActivity;
import com.melnetra.sunposition.adapty.SubscriptionActivity;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.prefs.FeatureFlags;

public final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used both as the SharedPreferences key and as the entry added to or removed from
     * enabledReminders.
     */
    public final String prefKey;

    /**
     * When true, non-premium users cannot turn this reminder on.
     */
    public final boolean requiresSubscription;

    public final ReminderActivity activity;

    public final MaterialSwitch reminderSwitch;

    public ReminderSwitchListener(ReminderActivity activity, MaterialSwitch reminderSwitch, boolean requiresSubscription, String prefKey) {
        this.activity = activity;
        this.reminderSwitch = reminderSwitch;
        this.requiresSubscription = requiresSubscription;
        this.prefKey = prefKey;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int zeroValue = ReminderActivity.ZERO_VALUE;
        boolean permissionGranted;
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that it counts as
        // granted.
        if (Build.VERSION.SDK_INT >= 33) {
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held; any
            // other value counts as missing.
            if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
                permissionGranted = false;
            } else {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }

        // Only turning a reminder on needs the permission; turning one off is always stored.
        if (!permissionGranted && isChecked) {
            this.activity.requestNotificationPermission();
        } else {
            // Checked only when turning on; turning off never needs premium.
            if (isChecked && this.requiresSubscription) {
                boolean isProUser = FeatureFlags.isPremium();
                if (!isProUser) {
                    Intent intent = new Intent(this.activity, SubscriptionActivity.class);
                    intent.putExtra("source", "reminder");
                    this.activity.startActivity(intent);
                    // The user is sent to the subscription screen with source reminder, and
                    // unchecking the switch re-enters this listener with false, which stores false
                    // and removes the key.
                    this.reminderSwitch.setChecked(false);
                    return;
                }
            }

            SharedPreferences preferences = this.activity.sharedPreferences;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }

            // apply updates memory at once and writes to disk in the background.
            preferences.edit().putBoolean(this.prefKey, isChecked).apply();
            ArrayList enabledReminders;
            String key;
            if (isChecked) {
                enabledReminders = this.activity.enabledReminders;
                key = this.prefKey;
                // enabledReminders is an ArrayList, so add appends even if prefKey is already
                // present, and remove below drops only the first match.
                enabledReminders.add(key);
            } else {
                enabledReminders = this.activity.enabledReminders;
                key = this.prefKey;
                enabledReminders.remove(key);
            }
            return;
        }

        // Reached only when turning on without the permission, so nothing is stored. Unchecking
        // the switch runs this listener once more, which stores false.
        this.reminderSwitch.setChecked(false);
    }
}

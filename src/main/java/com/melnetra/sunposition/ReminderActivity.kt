/*
 * onCreate loads each event's stored flag, shows it on its switch, then attaches that switch's
 * listener. From the stored flags it derives the master switch and whether the options are shown.
 * It then registers for settings changes and, when location is permitted, passes the last known
 * location on. Changes flow from a switch listener into the settings and then to reminderChanged,
 * which reschedules the notifications. A notification-permission request ends in
 * onRequestPermissionsResult, which may offer the app settings. onDestroy removes the settings
 * listener that onCreate added.
 */
package com.melnetra.sunposition

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.splash.ClickHandler
import app.splash.MultiFunction
import app.splash.ReminderClickListener
import app.splash.ReminderSwitchListener
import com.google.android.material.materialswitch.MaterialSwitch
import com.melnetra.sunposition.databinding.ActivityReminderBinding
import com.melnetra.sunposition.reminder.SunriseNotificationWorker
import kotlinx.datetime.TimeZone
import location.internal.FusedLocationClient

/**
 * Reminders for the device's place: one switch per sun event. Each switch stores its event under
 * its key in the "Sunday" settings; every stored change has the events' notifications scheduled
 * again (SunriseNotificationWorker), so an event switched on gets its notification and one
 * switched off loses it.
 */
class ReminderActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any other member reads it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityReminderBinding

    /**
     * onDestroy must unregister on this same instance, the one onCreate registered on.
     */
    lateinit var sharedPreferences: SharedPreferences

    /** The keys of the events switched on. */
    @JvmField
    val enabledReminders = ArrayList<String>()

    /** The place's time-zone id, the zone its sun times are given in. */
    var timeZoneId: String = TimeZone.currentSystemDefault().toString()

    // Held here: the settings keep their listeners only weakly.
    private val reminderChanged = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key in REMINDER_KEYS) {
            // Any of the eight event keys reschedules every event, not only the one that changed.
            // Other keys written to the same file are ignored.
            SunriseNotificationWorker.rescheduleAll(applicationContext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Opened before the switch loop, which reads each event's flag from it. A key that was
        // never stored reads as false.
        sharedPreferences = getSharedPreferences("Sunday", MODE_PRIVATE)

        // Sunrise and sunset are free; the other events need a subscription.
        val switches: List<Triple<MaterialSwitch, Boolean, String>> = listOf(
            Triple(binding.sunriseSwitch, false, "sunrise"),
            Triple(binding.sunsetSwitch, false, "sunset"),
            Triple(binding.noonSwitch, true, "noon"),
            Triple(binding.nightSwitch, true, "night"),
            Triple(binding.morningBlueSwitch, true, "mbh"),
            Triple(binding.morningGoldenSwitch, true, "mgh"),
            Triple(binding.eveningBlueSwitch, true, "ebh"),
            Triple(binding.eveningGoldenSwitch, true, "egh")
        )
        // Each triple is destructured as switch, subscription flag and settings key. The keys
        // appear in the same order as REMINDER_KEYS.
        for ((reminderSwitch, requiresSubscription, key) in switches) {
            // The stored state is shown before the listener is set, so showing it stores nothing.
            reminderSwitch.isChecked = sharedPreferences.getBoolean(key, false)
            // enabledReminders therefore starts as the stored events in list order. For example,
            // stored noon and sunset give [sunset, noon].
            if (reminderSwitch.isChecked) {
                enabledReminders.add(key)
            }
            // One listener per switch, each bound to its own key and its own subscription flag.
            reminderSwitch.setOnCheckedChangeListener(
                ReminderSwitchListener(this, reminderSwitch, requiresSubscription, key)
            )
        }
        // The master switch is on only when at least one event is stored as on. With none stored
        // it is off, and optionsLayout is hidden.
        binding.toggleSwitch.isChecked = enabledReminders.isNotEmpty()
        binding.optionsLayout.visibility = if (binding.toggleSwitch.isChecked) View.VISIBLE else View.GONE
        // The two click listeners differ only in their second argument: 0 for the back image and 1
        // for the toggle row.
        binding.imgBack.setOnClickListener(ReminderClickListener(this, 0))
        binding.toggleLayout.setOnClickListener(ReminderClickListener(this, 1))
        // Registered only after the switches are set up. onDestroy removes the same listener
        // instance.
        sharedPreferences.registerOnSharedPreferenceChangeListener(reminderChanged)

        // Either location permission is enough. Without both, no location is asked for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // The success result goes to MultiFunction with the value 1 and this activity. No
            // failure listener is added, so a failed lookup calls nothing.
            FusedLocationClient(this).lastLocation.addOnSuccessListener { MultiFunction(1, this).invoke(it) }
        }
    }

    /** Asks for POST_NOTIFICATIONS, a runtime permission from API 33. */
    fun requestNotificationPermission() {
        // Below API 33, posting notifications needs no runtime grant, so nothing is asked and no
        // result callback follows.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the notification request is handled here. An empty grantResults, as when the
        // request is interrupted, counts as a refusal.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refused for good (the system no longer asks): a dialog leads to the app's settings.
        if (requestCode == NOTIFICATION_PERMISSION_CODE && Build.VERSION.SDK_INT >= 33 &&
            (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // The positive button gets a null listener here and receives its real one after
            // show().
            val dialog = AlertDialog.Builder(this)
                .setMessage(R.string.reminder_permission)
                .setPositiveButton(R.string.reminder_open_settings, null)
                .create()
            dialog.show()
            // getButton returns the button only once show() has created it, so the listener must
            // be attached afterward. Set this way, a click runs ClickHandler in place of the
            // builder's automatic dismissal.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ClickHandler(1, dialog, this))
        }
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate and uses the same listener instance, so the
        // removal matches.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(reminderChanged)
        super.onDestroy()
    }

    companion object {
        const val ZERO_VALUE = 0
        /**
         * Request code that onRequestPermissionsResult matches to pick out the notification
         * request.
         */
        const val NOTIFICATION_PERMISSION_CODE = 2

        /** The events' keys, as ResultHandler reads them. */
        val REMINDER_KEYS = listOf("sunrise", "sunset", "noon", "night", "mbh", "mgh", "ebh", "egh")
    }
}

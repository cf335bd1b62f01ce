/*
 * Keeps the state of one open settings sheet in one object that its click listeners share.
 */
package settings

import android.app.Dialog
import com.melnetra.sunposition.MainActivity
import databinding.BottomSheetSettingsBinding

/**
 * The settings sheet while it is open: the activity that shows it, the sheet's binding and its
 * dialog. MainActivityClickListener (action 2) fills binding and dialog before it wires the rows;
 * SettingsClickListener reads them back.
 */
class SettingsSheet(@JvmField val activity: MainActivity) {
    /**
     * Reading binding or dialog before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetSettingsBinding
    lateinit var dialog: Dialog

    /**
     * Forwards the event name and its parameter pairs to the activity's logEvent.
     */
    fun logEvent(eventName: String, vararg params: Pair<String, String>) = activity.logEvent(eventName, *params)
}

package app.splash

import android.app.Activity
import android.view.View

/** Back button of the app-icon screen (kind 12): closes the screen. */
class ActionClickListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/*
 * Extension on any Fragment that sends one Firebase Analytics "page_view" event per call. The
 * screen-name parameter is the fragment's simple class name; a class named Home gives "Home".
 */
package app.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/** Logs the page view of a fragment's screen once its view is created, named by its class. */
fun Fragment.onScreenCreated() {
    Firebase.analytics.logEvent(
        "page_view",
        bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to javaClass.simpleName)
    )
}

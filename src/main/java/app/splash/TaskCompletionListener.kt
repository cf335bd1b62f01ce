/*
 * Copies the Remote Config flag into FeatureFlags when the fetch task ends.
 */
package app.splash

import app.prefs.FeatureFlags
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melnetra.sunposition.MainActivity

/**
 * Completion of the Remote Config fetch-and-activate started by MainActivity (kind 1): the
 * activated "feature_enabled" parameter turns the time and date sliders on or off.
 */
class TaskCompletionListener(
    private val kind: Int,
    private val activity: MainActivity,
    private val remoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Boolean> {

    /**
     * onComplete runs on success and failure alike; the task's own result is not read, only the
     * value Remote Config now holds.
     */
    override fun onComplete(task: Task<Boolean>) {
        // A failed fetch leaves the last activated values, or the defaults, in place.
        FeatureFlags.setFeatureEnabled(remoteConfig.getBoolean("feature_enabled"))
    }
}

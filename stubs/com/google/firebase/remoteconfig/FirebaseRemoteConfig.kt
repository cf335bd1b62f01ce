// Stand-in for Firebase Remote Config, which no registry serves. A fetch completes at once with the
// values of ConsoleParameters.kt (the console), and activating makes them the ones read.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var activated: Map<String, String> = emptyMap()
    private var settings: FirebaseRemoteConfigSettings? = null

    /**
     * Kept but unused: every fetchAndActivate reads the console again, while the real client
     * reuses cached values until the minimum fetch interval passes.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches the console's values and activates them; true when that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = CONSOLE_PARAMETERS.toMap()
        val changed = fetched != activated
        activated = fetched
        return Tasks.forResult(changed)
    }

    /** The active value of [key] as a boolean; false when it is absent or not a boolean word. */
    fun getBoolean(key: String): Boolean =
        activated[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

// Stand-in for the Adapty billing SDK, which no registry serves. There is no store here, so the
// profile has no paid access level; only a test's own call to setAccessLevelForTest gives it one.
package com.adapty

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

object Adapty {
    private val activeLevels = mutableSetOf<String>()

    /** Answers the user's profile with its access levels. */
    @JvmStatic
    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        val levels = activeLevels.associateWith { AdaptyProfile.AccessLevel(isActive = true) }
        callback.onResult(AdaptyResult.Success(AdaptyProfile(levels)))
    }

    /** For tests only: makes the profile's access level [level] active or not. */
    @JvmStatic
    fun setAccessLevelForTest(level: String, active: Boolean) {
        if (active) activeLevels.add(level) else activeLevels.remove(level)
    }
}

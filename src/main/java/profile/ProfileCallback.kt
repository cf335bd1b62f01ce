/*
 * Updates the premium flag each time a billing profile arrives.
 */
package profile

import app.prefs.FeatureFlags
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

/** Sets premium from the billing profile: its "premium" access level is active. A failed request changes nothing. */
class ProfileCallback : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        if (result is AdaptyResult.Success) {
            // A profile with no "premium" entry gives false, so premium is switched off rather
            // than kept.
            FeatureFlags.setPremium(result.value.accessLevels["premium"]?.isActive == true)
        }
    }
}

/*
 * Holds two process-wide switches in memory, premium and the slider flag, both false until set.
 * The other values are read and written through AppPrefs.prefs, which must already be assigned.
 */
package app.prefs

import com.google.gson.Gson
import com.melnetra.sunposition.model.DataItem

/**
 * The user's status and choices. Premium lives in memory only: it is set from the billing profile
 * or an unexpired promo date at each start. The rest is kept in the app's settings.
 */
object FeatureFlags {
    private var premium = false
    var closeRateDialogFlag = false
    var closeRateDialogPromoFlag = false

    @JvmStatic
    fun isPremium() = premium

    @JvmStatic
    fun setPremium(value: Boolean) {
        premium = value
    }

    /** Whether the time and date sliders respond to touch: Remote Config's "feature_enabled", off until fetched. */
    private var featureEnabled = false

    @JvmStatic
    fun isFeatureEnabled() = featureEnabled

    @JvmStatic
    fun setFeatureEnabled(value: Boolean) {
        featureEnabled = value
    }

    /** Whether premium comes from a promo code rather than from the billing profile. */
    @JvmStatic
    fun setInfluencer(value: Boolean) {
        // Each write opens its own editor; apply updates memory at once and writes to disk later.
        AppPrefs.prefs.edit().putBoolean("influencer", value).apply()
    }

    /** The place last chosen, stored as JSON under "current_locations"; null before any. */
    @JvmStatic
    fun getSelectedLocation(): DataItem? =
        AppPrefs.prefs.getString("current_locations", null)?.let { Gson().fromJson(it, DataItem::class.java) }

    @JvmStatic
    fun setSelectedLocation(dataItem: DataItem) {
        AppPrefs.prefs.edit().putString("current_locations", Gson().toJson(dataItem)).apply()
    }
}

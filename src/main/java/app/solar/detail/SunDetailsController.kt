/*
 * Holds what the sun-details sheet shows for one place and moment, plus callbacks to the explore
 * screen. updateSunTimes starts loadDetailsCoroutine on Default, which builds SunTimesOfDay and
 * hands it to detailsRefreshCoroutine on Main to fill the sheet. binding must be assigned before
 * that or before setProMode runs. setProMode switches between the exact figures and their pro
 * markers, and openSubscriptionScreen starts SubscriptionActivity tagged with its placement.
 */
package app.solar.detail

import android.content.Context
import android.content.Intent
import android.view.View
import app.explore.ExploreFragment
import app.forecast.LocationViewModel
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.mapbox.geojson.Point
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.model.DataItem
import app.databinding.BottomSheetSunDataBinding
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SunDetailsController(
    val context: Context,
    val viewModel: LocationViewModel,
    val location: Point,
    val timeZoneId: String,
    var date: Date,
    val altitudeDeg: Double,
    val azimuthDeg: Double,
    val depthMeters: Double,
    val locationName: String,
    val dateText: String,
    val timeText: String,
    val dataItem: DataItem,
    var isFavorite: Boolean,
    val onRecentre: (Point, Any?) -> Any?,
    val onFavouriteChanged: (Boolean) -> Unit,
    val fragment: ExploreFragment
) {
    /**
     * Reading binding before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetSunDataBinding
    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * true shows altitude, azimuth and the six twilight ranges and hides the six pro markers,
     * while false does the reverse. Each range and its marker are therefore never both shown.
     */
    fun setProMode(visible: Boolean) = with(binding) {
        txtAltitude.visibility = if (visible) View.VISIBLE else View.GONE
        txtAzimuth.visibility = if (visible) View.VISIBLE else View.GONE
        txtAstro.visibility = if (visible) View.VISIBLE else View.GONE
        txtCivil.visibility = if (visible) View.VISIBLE else View.GONE
        txtNaut.visibility = if (visible) View.VISIBLE else View.GONE
        txtECivil.visibility = if (visible) View.VISIBLE else View.GONE
        txtENaut.visibility = if (visible) View.VISIBLE else View.GONE
        txtEAstro.visibility = if (visible) View.VISIBLE else View.GONE
        mAstroPro.visibility = if (visible) View.GONE else View.VISIBLE
        mCivilPro.visibility = if (visible) View.GONE else View.VISIBLE
        mNautPro.visibility = if (visible) View.GONE else View.VISIBLE
        eCivilPro.visibility = if (visible) View.GONE else View.VISIBLE
        eNautPro.visibility = if (visible) View.GONE else View.VISIBLE
        eAstroPro.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun openSubscriptionScreen(placement: String) {

        val intent = Intent(context, SubscriptionActivity::class.java)
        // The placement string travels as the "source" extra.
        intent.putExtra("source", placement)
        context.startActivity(intent)
    }

    /**
     * This returns before the sheet is refreshed, and each call starts its own separate load.
     */
    fun updateSunTimes() {
        // Runs on Default so that building SunTimesOfDay stays off the main thread. Nothing here
        // cancels the launched coroutine.
        CoroutineScope(Dispatchers.Default).launch { loadDetailsCoroutine(this@SunDetailsController) }
    }
}

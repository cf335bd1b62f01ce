package app.solar.detail

import android.content.Context
import android.content.Intent
import android.view.View
import app.explore.ExploreFragment
import app.forecast.LocationViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.geojson.Point
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.model.DataItem
import databinding.ResultsBinding
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the inputs for one results sheet. binding must be assigned before any method or listener
 * runs.
 */
class SunDetailsController(
    val context: Context,
    val viewModel: LocationViewModel,
    val center: Point,
    val timezone: String,
    var date: Date,
    val altitudeDeg: Double,
    val azimuthDeg: Double,
    val depthMeters: Double,
    val placeName: String,
    val seekDate: String,
    val seekTime: String,
    val dataItem: DataItem,
    val isFavourite: Boolean,
    val suspendCallback: (Point, Any?) -> Any?,
    val onFavouriteChanged: (Boolean) -> Unit,
    val fragment: ExploreFragment
) {
    /**
     * Assigned by the owner after inflation. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ResultsBinding
    val analytics: FirebaseAnalytics = nc.a.a()

    /**
     * Each lock icon is the inverse of its twilight text. true shows the values and hides the
     * locks. Altitude and azimuth have no lock.
     */
    fun setResultsVisible(visible: Boolean) = with(binding) {
        altitudeText.visibility = if (visible) View.VISIBLE else View.GONE
        azimuthText.visibility = if (visible) View.VISIBLE else View.GONE
        morningAstronomicalTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        morningCivilTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        morningNauticalTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        eveningCivilTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        eveningNauticalTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        eveningAstronomicalTwilightText.visibility = if (visible) View.VISIBLE else View.GONE
        morningAstronomicalTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
        morningCivilTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
        morningNauticalTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
        eveningCivilTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
        eveningNauticalTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
        eveningAstronomicalTwilightLock.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun openSubscriptionScreen(placement: String) {

        // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for startActivity to
        // succeed.
        val intent = Intent(context, SubscriptionActivity::class.java)
        // Passed as the "source" extra.
        intent.putExtra("source", placement)
        context.startActivity(intent)
    }

    fun startLoading() {
        // Runs on Default so that building PaywallBinding stays off the main thread. Nothing here
        // cancels the launched coroutine.
        CoroutineScope(Dispatchers.Default).launch { loadDetailsCoroutine(this@SunDetailsController) }
    }
}

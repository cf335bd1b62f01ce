package app.explore

import android.content.Context
import app.map.ReverseGeocodeTask
import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A short place label for [point] from Android's Geocoder (ReverseGeocodeTask), looked up off the main thread. */
@Suppress("UNCHECKED_CAST")
suspend fun reverseGeocode(context: Context, point: Point): String =
    withContext(Dispatchers.IO, ReverseGeocodeTask(context, point, null) as suspend CoroutineScope.() -> String)

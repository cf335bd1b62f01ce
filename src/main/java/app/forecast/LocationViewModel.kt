/*
 * Keeps the screen's favorites, recent searches, weather and route as LiveData. Favorites and
 * recent searches are stored as Gson JSON in SharedPreferences. The save and remove methods
 * rewrite that JSON but never touch the LiveData, so loadFavoriteLocations or loadRecentSearches
 * must run afterwards for observers to see the change. Weather is fetched on IO and handed to
 * WeatherUpdateAction on the main thread, and the route comes through loadRouteCoroutine and its
 * ErrorCallback. The companion's helpers open store and web links and need no instance.
 */
package app.forecast

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ServiceSingletons
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.model.WeatherData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationViewModel : ViewModel() {

    /**
     * This is a plain Job, not a SupervisorJob, so a failing child of scope cancels this job and
     * every other coroutine in scope.
     */
    private val viewModelJob = Job()
    /**
     * Work started in scope runs on IO and is cancelled together with viewModelJob in onCleared.
     */
    val scope = CoroutineScope(viewModelJob + Dispatchers.IO)

    /**
     * JvmField lets Java code set values directly; favorites is only a read-only view of this same
     * object.
     */
    @JvmField val mutableFavorites = MutableLiveData<List<DataItem>>()
    val favorites: LiveData<List<DataItem>> get() = mutableFavorites

    private val _recentSearches = MutableLiveData<List<DataItem>>()
    val recentSearches: LiveData<List<DataItem>> get() = _recentSearches

    @JvmField val mutableWeather = MutableLiveData<WeatherData>()
    val weatherData: LiveData<WeatherData> get() = mutableWeather

    /** The route of the shade screen; null when it could not be loaded. */
    @JvmField val mutableRoute = MutableLiveData<RouteResponse?>()
    val route: LiveData<RouteResponse?> get() = mutableRoute

    var job: Job? = null
    var searchJob: Job? = null

    companion object {
        @JvmStatic
        fun rateApp(applicationContext: Context) {
            // The package name points both links at this app's own store listing.
            val packageName = applicationContext.packageName
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
                applicationContext.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                // No browser for the web link: the store app's own link.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                applicationContext.startActivity(intent)
            }
        }

        @JvmStatic
        fun openInCustomTab(
            applicationContext: Context,
            url: String
        ) {
            // setShowTitle makes the tab's toolbar show the page title rather than only the URL.
            val intent = CustomTabsIntent.Builder()
            intent.setShowTitle(true)
            val customTabsIntent = intent.build()
            try {
                // Pinned to the Chrome package. If Chrome is absent, launchUrl throws and the
                // exception is only printed.
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(applicationContext, Uri.parse(url))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removing a name that is absent still rewrites the stored JSON, unchanged.
     */
    fun removeFavoriteLocation(
        context: Context,
        favoriteItem: DataItem
    ) {
        // Lists are stored as Gson JSON in the "Sunday" prefs file. A missing key parses to
        // null, which falls back to an empty list.
        val prefs = context.getSharedPreferences("Sunday", MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        val json = prefs.getString("favorite_locations", null)
        // The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
        // DataItem objects rather than generic maps.
        val token = object : TypeToken<MutableList<DataItem>>() {}
        val list = gson.fromJson(json, token.type) ?: mutableListOf<DataItem>()
        // Matches by name only, so every entry with that name is removed.
        list.removeAll {
            it.name == favoriteItem.name
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a load
        // right after this sees the change.
        editor.putString("favorite_locations", gson.toJson(list)).apply()
    }

    fun saveFavoriteLocation(
        context: Context,
        favoriteItem: DataItem
    ) {
        val prefs = context.getSharedPreferences("Sunday", MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        val json = prefs.getString("favorite_locations", null)
        val token = object : TypeToken<MutableList<DataItem>>() {}
        val list = gson.fromJson(json, token.type) ?: mutableListOf<DataItem>()
        // Names stay unique. A new favorite goes to the front, while an existing one keeps its
        // position.
        if (!list.any { it.name == favoriteItem.name }) {
            // add at index 0 shifts the others right, so the list stays newest-first, except that
            // a re-saved name keeps its old place.
            list.add(0, favoriteItem)
        }
        // For example, saving C into [A, B] gives [C, A, B], and saving A again leaves that list
        // unchanged.
        editor.putString("favorite_locations", gson.toJson(list)).apply()
    }

    fun saveRecentSearch(
        context: Context,
        searchItem: DataItem
    ) {
        val prefs = context.getSharedPreferences("Sunday", MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        val json = prefs.getString("recent_searches", null)
        val token = object : TypeToken<MutableList<DataItem>>() {}
        val list = gson.fromJson(json, token.type) ?: mutableListOf<DataItem>()
        // Removing an earlier entry with the same name before re-adding it at the front keeps
        // the list newest-first with no duplicates.
        list.removeAll {
            // Names compare exactly, so a name that differs only in case counts as a different
            // place.
            it.name == searchItem.name
        }
        list.add(0, searchItem)
        // Caps the list at 4. For example, 4 stored plus 1 new gives 5, and the oldest (last)
        // entry is dropped.
        if (list.size > 4) list.removeAt(list.size - 1)
        editor.putString("recent_searches", gson.toJson(list)).apply()
    }

    /**
     * Returns at once; the result arrives later through the launched coroutine.
     */
    fun fetchWeather(latitudeText: String, longitudeText: String) {
        // For example, "52.5" and "13.4" give
        // forecast?latitude=52.5&longitude=13.4&current=weather_code,temperature_2m.
        val query =
            "forecast?latitude=$latitudeText&longitude=$longitudeText&current=weather_code,temperature_2m"
        val message = "The weather condition is $query"
        println(message)

        // This scope is separate from viewModelJob, so onCleared does not cancel this request.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This runs on an IO thread, so the network call stays off the main thread.
                val response = ServiceSingletons.meteoService.value.fetchWeather(query)
                // LiveData.value must be set on the main thread, hence the switch away from IO.
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.Main, WeatherUpdateAction(response, this@LocationViewModel, null) as suspend CoroutineScope.() -> Unit)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println(e.printStackTrace())
                }
            }
        }
    }

    /**
     * Assigning a LiveData value throws off the main thread, so both load methods may only be
     * called from the main thread.
     */
    fun loadFavoriteLocations(context: Context): List<DataItem> {
        val prefs = context.getSharedPreferences("Sunday", MODE_PRIVATE)
        val gson = Gson()
        val json = prefs.getString("favorite_locations", null)
        val listType = object : TypeToken<List<DataItem>>() {}.type
        // The JSON is parsed twice, so the published list and the returned list are separate
        // instances.
        mutableFavorites.value = gson.fromJson(json, listType) ?: emptyList()
        return gson.fromJson(json, listType) ?: emptyList()
    }

    /**
     * Uses the same JSON layout as the favorites, under recent_searches; the list holds at most
     * four entries because saveRecentSearch trims it.
     */
    fun loadRecentSearches(context: Context) {
        val prefs = context.getSharedPreferences("Sunday", MODE_PRIVATE)
        val gson = Gson()
        val json = prefs.getString("recent_searches", null)
        val listType = object : TypeToken<List<DataItem>>() {}.type
        // Callers get this list only through recentSearches.
        _recentSearches.value = gson.fromJson(json, listType) ?: emptyList()
        gson.fromJson<List<DataItem>>(json, listType)
    }

    /** Loads the route of a routing query into [route]. */
    suspend fun loadRoute(context: Context, url: String) = loadRouteCoroutine(context, url, this)

    override fun onCleared() {
        super.onCleared()
        // Cancels everything launched in scope, including the ErrorCallback coroutines.
        viewModelJob.cancel()
    }
}

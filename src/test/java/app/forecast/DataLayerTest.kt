/*
 * Tests of the data layer against stub servers: place search, recent searches and favourites
 * stored through the context, weather, promo codes, route failures and the premium flag. Results
 * that arrive on live data are awaited by running the main looper in a bounded polling loop.
 */
package app.forecast

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import app.prefs.FeatureFlags
import com.adapty.Adapty
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.model.WeatherData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileCallback
import servers.StubServers
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        init {
            // This runs once when the class loads, before any test makes a request.
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [condition] holds for the live data's value, or gives up after 5 s. */
    private fun <T> LiveData<T>.awaitValue(condition: (T?) -> Boolean = { it != null }): T? {
        // 200 rounds of 25 ms give about 5 s. After that the last value is returned even if the
        // condition never held.
        repeat(200) {
            // Idling runs the posted work that sets the live data's value.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(value)) return value
            Thread.sleep(25)
        }
        return value
    }

    private fun place(name: String) = DataItem(name = name)

    @Test
    fun searchAnswersTheMatchingPlaces() {
        val viewModel = LocationViewModel()
        runBlocking { searchPlacesCoroutine(context, "par", viewModel) }
        // The stub answers "par" with these two places in this order.
        assertEquals(listOf("Paris", "Parma"), viewModel.favorites.awaitValue()!!.map { it.name })

        val none = LocationViewModel()
        runBlocking { searchPlacesCoroutine(context, "Atlantis", none) }
        assertEquals(emptyList<DataItem>(), none.favorites.awaitValue())
    }

    @Test
    fun recentSearchesAreNewestFirstUniqueAndAtMostFour() {
        val viewModel = LocationViewModel()
        // Each save puts the place first and drops a repeat. A, B, C gives C, B, A. A again gives
        // A, C, B. D gives D, A, C, B. E gives E, D, A, C, and B falls off at the limit of four.
        listOf("A", "B", "C", "A", "D", "E").forEach { viewModel.saveRecentSearch(context, place(it)) }
        viewModel.loadRecentSearches(context)
        assertEquals(listOf("E", "D", "A", "C"), viewModel.recentSearches.value!!.map { it.name })
    }

    @Test
    fun favouritesAreAddedOnceAndRemovedByName() {
        val viewModel = LocationViewModel()
        viewModel.saveFavoriteLocation(context, place("Paris"))
        // A second place with the same name is not added, even though its other fields differ.
        viewModel.saveFavoriteLocation(context, DataItem(name = "Paris", formatted = "again"))
        viewModel.saveFavoriteLocation(context, place("Quito"))
        // The newest favourite comes first.
        assertEquals(listOf("Quito", "Paris"), viewModel.loadFavoriteLocations(context).map { it.name })
        viewModel.removeFavoriteLocation(context, place("Paris"))
        assertEquals(listOf("Quito"), viewModel.loadFavoriteLocations(context).map { it.name })
    }

    @Test
    fun weatherIsShownAsConditionAndTemperature() {
        val viewModel = LocationViewModel()
        viewModel.fetchWeather("48.85", "2.35")
        // The weather is shown as a condition and a temperature in °C.
        assertEquals(WeatherData("Sunny", "5.6°C"), viewModel.weatherData.awaitValue())
    }

    @Test
    fun refusedPromoCodeEndsInTheErrorState() {
        val viewModel = PromoViewModel()
        runBlocking { viewModel.validatePromoCoroutine("SUMMER24") }
        // The refused code ends in an error state with this message.
        assertEquals(ErrorState("Invalid coupon code"), viewModel.state.value)
    }

    @Test
    fun failedRouteRequestsReachTheErrorCallback() {
        val viewModel = LocationViewModel()
        val seen = mutableListOf<RouteResponse?>()
        viewModel.route.observeForever { seen.add(it) }
        // A server that does not answer: a port that nothing listens on.
        val port = ServerSocket(0).use { it.localPort }
        runBlocking { viewModel.loadRoute(context, "http://127.0.0.1:$port/routed-car/route/v1/driving/0,0;1,1") }
        viewModel.route.awaitValue { seen.isNotEmpty() }
        // A failed request delivers exactly one null to the route.
        assertEquals(listOf<RouteResponse?>(null), seen)

        // Offline, no request is sent and the callback is told all the same.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // With no active network the route request is not sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The callback still receives a null, as the second value.
        runBlocking { viewModel.loadRoute(context, "routed-car/route/v1/driving/2.35,48.85;2.45,48.95") }
        viewModel.route.awaitValue { seen.size > 1 }
        assertEquals(listOf<RouteResponse?>(null, null), seen)
    }

    @Test
    fun premiumComesOnlyFromAPaidBillingProfile() {
        // The profile is fetched first without the access level, so premium starts off.
        Adapty.getProfile(ProfileCallback())
        assertFalse(FeatureFlags.isPremium())
        Adapty.setAccessLevelForTest("premium", true)
        try {
            Adapty.getProfile(ProfileCallback())
            assertTrue(FeatureFlags.isPremium())
        } finally {
            // The access level is cleared and the profile fetched again, even if the assert
            // failed, so later tests start without premium.
            Adapty.setAccessLevelForTest("premium", false)
            Adapty.getProfile(ProfileCallback())
        }
        assertFalse(FeatureFlags.isPremium())
    }
}

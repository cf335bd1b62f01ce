/*
 * Declares Retrofit endpoints: route and weather requests take a full URL per call, while location
 * search uses a fixed path.
 */
package app.network

import com.melnetra.sunposition.model.RouteResponse
import com.melnetra.sunposition.model.SearchResponse
import com.melnetra.sunposition.model.WeatherResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SunApi {
    @GET
    fun fetchRoute(@Url url: String): Deferred<Response<RouteResponse>>

    @GET("location")
    fun searchLocation(@Query("q") query: String): Deferred<Response<SearchResponse>>

    /**
     * Because this is suspend, the parsed body is returned directly instead of a Response wrapper.
     */
    @GET
    suspend fun fetchWeather(@Url url: String): WeatherResponse
}

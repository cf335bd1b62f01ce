/*
 * Each call sends one GET to the promo server and parses the JSON answer with Moshi into the
 * requested type. The URL is built from the base URL, a fixed path and the code as a query
 * parameter. The blocking OkHttp call runs on the IO dispatcher, and runCatching turns every throw
 * into a failed Result.
 */
package app.network

import com.melnetra.sunposition.model.PromoResponse
import com.melnetra.sunposition.model.UseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The promo-code repository: asks the promo server what a code gives ([checkCode]) and redeems it ([redeemCode]).
 * A code the server refuses, or a server that does not answer, gives a failed result. The base URL
 * can be pointed elsewhere by the system property "sunposition.promo.url".
 */
class PromoRepository(private val id: Int) {
    private val client = OkHttpClient()
    private val baseUrl = System.getProperty("sunposition.promo.url", "https://promo.example/")

    suspend fun checkCode(code: String): Result<PromoResponse> = get("promo", code, PromoResponse::class.java)

    suspend fun redeemCode(code: String): Result<UseResponse> = get("promo/use", code, UseResponse::class.java)

    private suspend fun <T> get(path: String, code: String, type: Class<T>): Result<T> = withContext(Dispatchers.IO) {
        runCatching {
            // addPathSegments splits on "/", so redeemCode asks for promo then use. A code of "SUN
            // 10" is sent percent-encoded as code=SUN%2010. A malformed base URL throws here and
            // becomes a failure.
            val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path).addQueryParameter("code", code).build()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Promo code refused: HTTP ${response.code}")
                // A missing body or a JSON null makes the !! throw, which also ends as a failed
                // Result.
                MoshiHolder.moshi.adapter(type).fromJson(response.body!!.source())!!
            }
        }
    }
}

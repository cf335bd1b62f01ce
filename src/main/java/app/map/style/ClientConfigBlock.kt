package app.map.style

import clientplugins.ExpectSuccessHandler
import clientplugins.PlatformResponseInterceptor
import clientplugins.ReceiveProgressHandler
import clientplugins.RedirectHandler
import clientplugins.RequestLifecycleHandler
import clientplugins.ResponseParseInterceptor
import clientplugins.ResponseTextTransformer
import clientplugins.SaveBodyInterceptor
import clientplugins.TimeoutHandler
import clientplugins.ValidationHandler
import expression.Expression
import interceptors.ContentInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.AfterReceiveHook
import io.ktor.client.plugins.AfterRenderHook
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpPlainTextConfig
import io.ktor.client.plugins.HttpRedirectConfig
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.ReceiveError
import io.ktor.client.plugins.RenderRequestHook
import io.ktor.client.plugins.RequestError
import io.ktor.client.plugins.SaveBodyPluginConfig
import io.ktor.client.plugins.SetupRequestContext
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.SetupRequest
import io.ktor.client.plugins.api.TransformRequestBodyHook
import io.ktor.client.plugins.api.TransformResponseBodyHook
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.contentnegotiation.JsonContentTypeMatcher
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponsePipeline
import app.url.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.serialization.kotlinx.json.DefaultJson
import io.ktor.util.CaseInsensitiveString
import io.ktor.util.Entry
import io.ktor.util.caseInsensitive
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonBuilder
import negotiation.DefaultContentTypeMatcher
import negotiation.RequestConversionHandler
import negotiation.ResponseConversionHandler
import okhttp3.OkHttpClient
import sorting.SortComparator
import textbody.PlainTextRenderHandler

// Receiver blocks shared by the map style and the HTTP client setup, picked by [index].
internal class ClientConfigBlock(
    private val index: Int,
) : (Any?) -> Any? {
    /**
     * The casts to generic receivers such as HttpClientConfig<*> and Map.Entry cannot be checked
     * at runtime. A receiver of the wrong type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? = when (index) {
        // Blocks 0–5 each build a linear gradient over skyRadialProgress with stops at 0.4 and
        // 1.0. Blocks 2 and 5 give the same color at both stops, so the sky is one flat color.
        0 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#002B41")

            literal(1.0)
            literal("#FF8334")
            Unit
        }

        1 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FF8334")

            literal(1.0)
            literal("#FDD224")
            Unit
        }

        2 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FDD224")

            literal(1.0)
            literal("#FDD224")
            Unit
        }

        3 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FDD224")

            literal(1.0)
            literal("#BAD1D8")
            Unit
        }

        4 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#BAD1D8")

            literal(1.0)
            literal("#002B41")
            Unit
        }

        5 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#002B41")

            literal(1.0)
            literal("#002B41")
            Unit
        }

        6 -> with(receiver as HttpClientConfig<*>) {
            // The cast to a function type relies on erasure. Block 7 runs as the config lambda,
            // and its return value is dropped.
            install(ContentNegotiation, ClientConfigBlock(7) as (ContentNegotiationConfig) -> Unit)
        }

        7 -> with(receiver as ContentNegotiationConfig) {
            val json = DefaultJson
            val contentType = ContentType.Application.Json
            val converter = KotlinxSerializationConverter(json)
            val configuration = ClientConfigBlock(23)
            // contentType is always Application.Json here, so JsonContentTypeMatcher is always the
            // matcher taken.
            val matcher = if (contentType == ContentType.Application.Json) {
                JsonContentTypeMatcher
            } else {
                DefaultContentTypeMatcher(contentType)
            }
            configuration(converter)
            // The converter is added to registrations, where block 20 later reads it.
            registrations.add(ContentNegotiationConfig.ConverterRegistration(converter, contentType, matcher))
            Unit
        }

        8 -> with(receiver as HttpClient) {
            requestPipeline.intercept(HttpRequestPipeline.Render, ContentInterceptor(null, 3))
            responsePipeline.intercept(HttpResponsePipeline.Parse, ResponseParseInterceptor(this, null))
            responsePipeline.intercept(HttpResponsePipeline.Parse, PlatformResponseInterceptor(null))
        }

        // Indices 9, 10, 12 and 23 ignore their receiver and return Unit.
        9 -> Unit

        10 -> Unit

        11 -> with(receiver as OkHttpClient.Builder) {
            // OkHttp itself will not follow redirects, including ones that switch between HTTP and
            // HTTPS. It does retry on connection failure.
            followRedirects(false)
            followSslRedirects(false)
            retryOnConnectionFailure(true)
            Unit
        }

        12 -> Unit

        13 -> with(receiver as ClientPluginBuilder<*>) {
            on(AfterRenderHook, ContentInterceptor(null, 2))
            on(AfterReceiveHook, ReceiveProgressHandler(null))
        }

        14 -> with(receiver as ClientPluginBuilder<*>) {
            pluginConfig as SaveBodyPluginConfig
            client.receivePipeline.intercept(HttpReceivePipeline.Before, SaveBodyInterceptor(false, null))
        }

        15 -> with(receiver as ClientPluginBuilder<*>) {
            val config = pluginConfig as HttpCallValidatorConfig
            // The handlers get copies of the lists in the reverse of the order they were added to
            // the config.
            val responseValidators = config.responseValidators.reversed()
            val exceptionHandlers = config.responseExceptionHandlers.reversed()
            val expectSuccess = config.expectSuccess

            on(SetupRequest, ExpectSuccessHandler(expectSuccess, null))
            on(Send, ValidationHandler(responseValidators, null, 0))
            on(RequestError, ValidationHandler(exceptionHandlers, null, 1))
            on(ReceiveError, ValidationHandler(exceptionHandlers, null, 2))
        }


        16 -> with(receiver as ClientPluginBuilder<*>) {
            val config = pluginConfig as HttpPlainTextConfig
            // Charsets with an explicit quality go after the unweighted ones in the header value.
            val entries = config.charsetQuality.toList().sortedWith(SortComparator(14))

            val parts = config.charsets.filter {
                !config.charsetQuality.containsKey(it)
            }.sortedWith(SortComparator(13))

            val value = buildString {
                for (k in parts) {
                    if (isNotEmpty()) append(",")
                    append(k.name())
                }

                for (entry in entries) {
                    val k = entry.first
                    val v = entry.second
                    if (isNotEmpty()) append(",")
                    // Throws IllegalStateException for a quality outside 0..1.
                    check(v.toDouble() in 0.0..1.0)
                    // Rounds the quality to two decimals, e.g. 0.456 → 45.6 → 46 → 0.46.
                    val quality = (100 * v).roundToInt() / 100.0
                    append("${k.name()};q=$quality")
                }

                // With no charsets configured at all, the header holds only the fallback charset
                // name.
                if (isEmpty()) {
                    append(config.responseCharsetFallback.name())
                }
            }

            // The request charset is the first unweighted charset, else the first weighted one,
            // else UTF-8.
            val defaultCharset = (parts.firstOrNull() ?: entries.firstOrNull()?.first) ?: Charsets.UTF_8

            on(RenderRequestHook, PlainTextRenderHandler(value, defaultCharset, null, 2))
            on(TransformResponseBodyHook, ResponseTextTransformer(config.responseCharsetFallback, null))
        }


        17 -> with(receiver as ClientPluginBuilder<*>) {
            pluginConfig as HttpRedirectConfig

            // Redirects are left to this Send handler because the OkHttp engine has its own
            // redirect following turned off in block 11.
            on(Send, RedirectHandler(true, false, this, null))
        }


        18 -> with(receiver as ClientPluginBuilder<*>) {
            on(SetupRequestContext, RequestLifecycleHandler(this, null))
        }

        19 -> with(receiver as ClientPluginBuilder<*>) {
            val config = pluginConfig as HttpTimeoutConfig

            val requestTimeout = config.requestTimeoutMillis
            val connectTimeout = config.connectTimeoutMillis
            val socketTimeout = config.socketTimeoutMillis

            on(Send, TimeoutHandler(requestTimeout, connectTimeout, socketTimeout, null))
        }

        20 -> with(receiver as ClientPluginBuilder<*>) {
            val config = pluginConfig as ContentNegotiationConfig

            // The request and response handlers share one registrations list, so block 7's
            // converter serves both directions.
            val registrations = config.registrations
            val ignoredTypes = config.ignoredTypes

            on(TransformRequestBodyHook, RequestConversionHandler(this, registrations, ignoredTypes, null))
            on(TransformResponseBodyHook, ResponseConversionHandler(this, registrations, ignoredTypes, null))
        }

        21 -> with(receiver as ContentNegotiationConfig.ConverterRegistration) {
            converter.toString()
        }

        22 -> with(receiver as Pair<String, Any?>) {
            val key = first
            val value = second

            // ("a", 1) gives "a=1"; ("a", null) gives just "a".
            if (value == null) "$key" else "$key=$value"
        }

        else -> when (index) {
            23 -> Unit

            // Lenient parsing, special floats such as NaN and structured map keys are allowed.
            // Output is compact, and defaults are written out.
            24 -> with(receiver as JsonBuilder) {
                encodeDefaults = true
                isLenient = true
                allowSpecialFloatingPointValues = true
                allowStructuredMapKeys = true
                prettyPrint = false
                useArrayPolymorphism = false
            }

            // Blocks 25–28 convert keys between plain and case-insensitive forms; the map entries
            // keep their values.
            25 -> with(receiver as CaseInsensitiveString) {
                content
            }

            26 -> with(receiver as String) {
                caseInsensitive()
            }

            27 -> with(receiver as Map.Entry<CaseInsensitiveString, Any?>) {
                Entry(key.content, value)
            }

            28 -> with(receiver as Map.Entry<String, Any?>) {
                Entry(key.caseInsensitive(), value)
            }

            else -> with(receiver as Sequence<*>) {
                // Any index not listed above, negative ones included, treats the receiver as a
                // Sequence.
                iterator()
            }
        }
    }
}

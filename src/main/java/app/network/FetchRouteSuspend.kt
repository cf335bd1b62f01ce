/*
 * Checks connectivity, then awaits a route request and passes the response to
 * ResponseHandler.handle; when offline, code 2 goes to the callback and no request is made.
 */
package app.network

import android.content.Context
import app.forecast.ErrorCallback
import callback.ErrorHandler
import app.response.ResponseHandler
import network.NetworkUtils
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchRouteSuspend(context: Context, query: String, handler: ResponseHandler, callback: ErrorHandler) {
    if (!NetworkUtils.isOnline(context)) {
        (callback as ErrorCallback).onError(2, "")
        return
    }
    // query is used as the whole request URL, because fetchRoute takes it through @Url.
    val deferred = (ServiceSingletons.routingService.value as SunApi)
        .fetchRoute(query)
    // A failure is reported as code 1; a cancelled request is not a failure.
    try {
        deferred.await().also {
            ResponseHandler.handle(handler, it, callback)
        }
    }
    catch (e: CancellationException) { throw e }
    catch (e: Exception) { (callback as ErrorCallback).onError(1, "") }
}

package app.network

import android.content.Context
import app.response.ResponseHandler
import callback.ErrorHandler

/** Runs the app's two requests with one callback that takes both the answer and the errors. */
object ApiRequests {
    /** Fetches a route; [callback] takes it, or the error. */
    suspend fun fetchRoute(context: Context, url: String, callback: ErrorHandler) =
        fetchRouteSuspend(context, url, callback as ResponseHandler, callback)

    /** Searches places by name; [callback] takes them, or the error. */
    suspend fun searchPlaces(context: Context, query: String, callback: ErrorHandler) =
        searchLocationSuspend(context, query, callback as ResponseHandler, callback)
}

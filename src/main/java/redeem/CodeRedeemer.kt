package redeem

import android.content.Context
import app.network.fetchRouteSuspend
import app.network.searchLocationSuspend
import app.response.ResponseHandler
import callback.ErrorHandler

/** Runs the app's two requests with one callback that takes both the answer and the errors. */
object CodeRedeemer {
    /** Fetches a route; [callback] takes it, or the error. */
    suspend fun redeemCoupon(context: Context, url: String, callback: ErrorHandler) =
        fetchRouteSuspend(context, url, callback as ResponseHandler, callback)

    /** Searches places by name; [callback] takes them, or the error. */
    suspend fun redeemPromo(context: Context, query: String, callback: ErrorHandler) =
        searchLocationSuspend(context, query, callback as ResponseHandler, callback)
}

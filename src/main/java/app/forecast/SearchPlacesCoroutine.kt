/*
 * Runs a place search for the query through ApiRequests and hands any error to an ErrorCallback
 * bound to the view model.
 */
package app.forecast

import android.content.Context
import app.network.ApiRequests

suspend fun searchPlacesCoroutine(
    context: Context,
    query: String,
    viewModel: LocationViewModel
) {
    // Type 1 makes ErrorCallback ignore errors, so route keeps its current value.
    ApiRequests.searchPlaces(
        context,
        query,
        ErrorCallback(viewModel, 1)
    )
}

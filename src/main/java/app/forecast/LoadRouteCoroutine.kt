/*
 * Fetches a route from the url through ApiRequests and routes any error to an ErrorCallback bound
 * to the view model.
 */
package app.forecast

import android.content.Context
import app.network.ApiRequests

suspend fun loadRouteCoroutine(
    context: Context,
    url: String,
    viewModel: LocationViewModel
) {
    // On error, ErrorCallback type 0 resets the view model's route value to null.
    ApiRequests.fetchRoute(
        context,
        url,
        ErrorCallback(viewModel, 0)
    )
}

package app.forecast

import app.response.ResponseHandler
import callback.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorCallback(
    private val viewModel: LocationViewModel,
    private val type: Int // 0 = route, 1 = place search
) : ErrorHandler, ResponseHandler {

    /**
     * Only route errors (type 0) react, clearing mutableRoute to null. code and errorMessage are not
     * used.
     */
    override fun onError(code: Int, errorMessage: String) {
        when (type) {
            0 -> viewModel.scope.launch(Dispatchers.Main) {
                viewModel.mutableRoute.postValue(null)
            }
        }
    }

    /** A route (type 0) or the places found (type 1) go to the view model on the main thread. */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(body: Any?) {
        val action = if (type == 0) RouteResultAction(body, viewModel, null) else SearchResultAction(body, viewModel, null)
        viewModel.scope.launch(Dispatchers.Main, block = action as suspend CoroutineScope.() -> Unit)
    }
}

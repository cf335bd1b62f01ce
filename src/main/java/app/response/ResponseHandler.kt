/*
 * Splits a Retrofit response between the body handler and the error callback.
 */
package app.response

import callback.ErrorHandler
import retrofit2.Response

/** Takes the body of a successful response. */
interface ResponseHandler {
    fun onResponse(body: Any?)

    companion object {
        /** A successful response's body goes to [handler]; a failed one's code and message to [callback]. */
        fun handle(handler: ResponseHandler, response: Response<*>, callback: ErrorHandler) {
            // A successful response can still have a null body, which reaches onResponse as null.
            if (response.isSuccessful) handler.onResponse(response.body())
            else callback.onError(response.code(), response.message())
        }
    }
}

/*
 * Callback for failed requests, receiving a numeric code and a message.
 */
package callback

/** Told when a request fails: code 1 for a failed call, 2 when the device is offline. */
interface ErrorHandler {
    fun onError(code: Int, errorMessage: String)
}

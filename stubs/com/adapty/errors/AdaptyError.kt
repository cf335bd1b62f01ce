// Stand-in for the Adapty SDK's error (see com.adapty.Adapty).
package com.adapty.errors

/**
 * Carries only a message; the SDK's AdaptyError also carries an adaptyErrorCode.
 */
class AdaptyError(message: String) : Exception(message)

// Stand-in for the Adapty SDK's result callback and result (see com.adapty.Adapty).
package com.adapty.utils

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: Exception) : AdaptyResult<Nothing>()
}

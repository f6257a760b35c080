/*
 * Sealed result of a network call: Success carries data, Error an optional exception, and the
 * payload-free objects are NetworkResult<Nothing>, so covariance lets them stand for any T.
 */
package com.obbetor.aigenerator.data.remote

import androidx.annotation.Keep

@Keep
sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data object Loading : NetworkResult<Nothing>()
    data object Empty : NetworkResult<Nothing>()
    data class Error<T>(val error: Exception?) : NetworkResult<T>()
    data object NetWorkFailure : NetworkResult<Nothing>()
    data object Cancel : NetworkResult<Nothing>()
    data object AdultKeywordError : NetworkResult<Nothing>()
}

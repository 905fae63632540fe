/*
 * Sealed request state. Because of out variance, Error and Loading, typed Nothing, fit any
 * BaseResult<T>.
 */
package com.obtezo.appstore.lite.network.base

sealed class BaseResult<out R> {

    data class Success<out T>(val data: T) : BaseResult<T>()

    data class Error(val exception: Throwable) : BaseResult<Nothing>()

    data class Loading(val time:Long) : BaseResult<Nothing>()

    /**
     * Gives only the state name, never the payload.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*>   -> "Success"
            is Error -> "Error"
            is Loading -> "Loading"
        }
    }
}

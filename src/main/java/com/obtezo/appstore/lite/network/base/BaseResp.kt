/*
 * Response envelope where errorCode 0 means success, though data may be null.
 */
package com.obtezo.appstore.lite.network.base

data class BaseResp<T>(val errorCode: Int, val errorMessage: String, val data: T) {
    fun isSuccess() = errorCode == 0
    fun isSuccessWithData() = isSuccess() && data != null
}

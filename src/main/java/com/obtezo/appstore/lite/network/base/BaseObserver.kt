/*
 * Turns each BaseResult emitted through LiveData into a call on the matching listener: Success
 * hands its data to the required success listener, Error is split between an API-error listener
 * and a general error listener, and Loading triggers the loading listener. Apart from success,
 * every listener has a default: loading and API-error do nothing, and the general error default
 * logs a warning chosen by exception type. The observer keeps only the listeners it was given and
 * holds no other state.
 */
package com.obtezo.appstore.lite.network.base

import androidx.lifecycle.Observer
import app.util2.AppLog
import com.google.gson.JsonSyntaxException
import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.listener.ApiExceptionListener
import com.obtezo.appstore.lite.network.listener.LoadingListener
import com.obtezo.appstore.lite.network.listener.OtherExceptionListener
import com.obtezo.appstore.lite.network.listener.SuccessListener
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class BaseObserver {

    companion object{

        private val TAG = BaseObserver::class.java.name

        /**
         * Picks a fixed warning text under the "exception" tag by exception type, and any type not
         * listed falls to the last branch.
         */
        private fun showErrorMessage(e: Throwable) {
            when (e) {
                is UnknownHostException -> {
                    AppLog.logWarnWithTag("exception", "无法解析主机,请检查网络和地址")
                }
                is HttpException -> {
                    AppLog.logWarnWithTag("exception", "HttpException")
                }
                is SocketTimeoutException -> {
                    AppLog.logWarnWithTag("exception", "网络超时")
                }
                is JsonSyntaxException -> {
                    AppLog.logWarnWithTag("exception", "json解析异常")
                }
                is java.util.concurrent.CancellationException -> {
                    AppLog.logWarnWithTag("exception", "协程取消:$e")
                }

                else -> {
                    AppLog.logWarnWithTag("exception", "exception.message")
                }
            }
        }

        /**
         * Each call builds a new Observer. Callers usually pass only success, so errors are just
         * logged by default.
         */
        fun <T> handleResult(
            loading: LoadingListener = LoadingListener { },
            apiError: ApiExceptionListener = ApiExceptionListener { },
            otherError: OtherExceptionListener = OtherExceptionListener { showErrorMessage(it!!) },
            success: SuccessListener<T>
        ) = Observer<BaseResult<T>> {
            // No else branch is needed because BaseResult is sealed. An Error whose exception is
            // an ApiException goes to apiError, and any other throwable goes to otherError.
            when (it) {
                is BaseResult.Success -> {
                    success.onSuccess(it.data)
                }
                is BaseResult.Error -> {
                    (it.exception as? ApiException)?.run(apiError::onError) ?: run { otherError.onError(it.exception) }
                }
                is BaseResult.Loading -> {
                    // The Loading time value is not passed to the listener.
                    loading.onLoading()
                }
            }
        }

    }
}

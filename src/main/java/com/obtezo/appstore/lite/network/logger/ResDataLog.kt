/*
 * Masks a response body by first starring URL hosts and then the backslash-escaped token and
 * userId values, and logs it after traceId.
 */
package com.obtezo.appstore.lite.network.logger

import app.util2.AppLog

class ResDataLog(private val traceId: String, private val reqData: String) : BaseDataLog() {

    companion object {
        private val resKeyList = listOf(
            "token", "userId"
        )
    }

    override fun maskAndOutputLog() {
        try {
            val data = maskHttpUrl(reqData)
            val maskData = maskSensitiveWords2(data, resKeyList)
            AppLog.logInfoRaw("$traceId $maskData")
        } catch (e: Throwable) {
            AppLog.logInfoStack(e)
        }
    }
}

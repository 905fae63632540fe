/*
 * Masks a request body by first starring the values of the reqKeyList keys and then URL hosts, and
 * logs it after traceId. Any failure is logged as a stack trace instead.
 */
package com.obtezo.appstore.lite.network.logger

import app.util2.AppLog

class ReqDataLog(private val traceId: String, private val reqData: String) : BaseDataLog() {

    companion object {
        private val reqKeyList = listOf(
            "udid", "acToken", "sessionId", "oaid", "odid", "deviceId", "contact", "phone", "validate"
        )
    }

    override fun maskAndOutputLog() {
        try {
            val data = maskSensitiveWords(reqData, reqKeyList)
            val maskData = maskHttpUrl(data)
            AppLog.logInfoRaw("$traceId $maskData")
        } catch (e: Throwable) {
            AppLog.logInfoStack(e)
        }
    }
}

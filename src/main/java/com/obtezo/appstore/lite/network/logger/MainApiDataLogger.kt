/*
 * Queues request and response bodies so they are masked and printed off the caller's thread.
 * logReq and logRes each launch a coroutine that wraps non-empty input in ReqDataLog or ResDataLog
 * and sends it to a 200-entry channel. When the channel is full, the oldest queued entry is
 * dropped instead of suspending the sender. One consumer, started in init, takes entries in order
 * on Dispatchers.Default and calls maskAndOutputLog on each.
 */
package com.obtezo.appstore.lite.network.logger

import app.util2.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MainApiDataLogger {

    private val logDataChannel = Channel<BaseDataLog>(200, BufferOverflow.DROP_OLDEST)

    init {
        GlobalScope.launch {
            withContext(Dispatchers.Default) {
                for (log in logDataChannel) {
                    // Each entry's failure is caught here so the loop keeps consuming.
                    try {
                        log.maskAndOutputLog()
                    } catch (e: Throwable) {
                        AppLog.logInfoRaw("Log api exception: ${e.message ?: e.toString()}")
                    }
                }
            }
        }
    }

    fun logReq(traceId: String?, logData: String?) {
        GlobalScope.launch {
            // A null or empty traceId or body sends nothing.
            if (!traceId.isNullOrEmpty() && !logData.isNullOrEmpty()) {
                logDataChannel.send(ReqDataLog(traceId, logData))
            }
        }
    }

    fun logRes(traceId: String?, logData: String?) {
        GlobalScope.launch {
            if (!traceId.isNullOrEmpty() && !logData.isNullOrEmpty()) {
                logDataChannel.send(ResDataLog(traceId, logData))
            }
        }
    }
}

/*
 * Sends an event to signalChannel, where eventFlushLoop hands it to saveCrashLog.
 */
package app.eventlog

import com.obtezo.appstore.lite.report.data.BaseEvent

/**
 * 将事件发送到 signalChannel
 */
suspend fun eventEnqueueJob(event: BaseEvent) {
    EventDispatch.signalChannel.send(event)
}

/*
 * Sends an event to eventChannel, where eventDrainLoop hands it to saveLog.
 */
package app.eventlog

import com.obtezo.appstore.lite.report.data.BaseEvent

/**
 * 将事件发送到 eventChannel
 */
suspend fun eventRetryJob(event: BaseEvent) {
    EventDispatch.eventChannel.send(event)
}

package app.eventlog

/**
 * 逐条取出 eventChannel 中的事件并交给 saveLog 处理
 */
suspend fun eventDrainLoop() {
    // The loop ends only when eventChannel is closed; each event is saved in arrival order.
    for (data in EventDispatch.eventChannel) {
        EventDispatch.saveLog(data)
    }
}

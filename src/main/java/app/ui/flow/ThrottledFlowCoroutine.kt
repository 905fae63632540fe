/*
 * Collects the flow through a ThrottledCollector with a fresh timestamp, so throttling state lasts
 * for one collection only.
 */
package app.ui.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun throttledFlowCollect(
    collector: FlowCollector<Any?>,
    flow: Flow<Any?>,
    throttleThresholdInMs: Long
) {
    // Starts at 0, so the first value passes once elapsedRealtime exceeds the threshold.
    val lastEmitTime = Ref.LongRef()
    val throttledCollector = ThrottledCollector(lastEmitTime, throttleThresholdInMs, collector)
    flow.collect(throttledCollector)
}

/*
 * A FlowCollector that forwards a value to the wrapped collector only if more than the threshold
 * has passed since the last forwarded value. Other values are dropped.
 */
package app.ui.flow

import android.os.SystemClock
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ThrottledCollector(
    private val lastEmitTime: Ref.LongRef,
    private val throttleThresholdInMs:Long,
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val currentTimeInMs = SystemClock.elapsedRealtime()
        val timeSinceLastEmit =
            currentTimeInMs - lastEmitTime.element
        // For a 500 ms threshold and a last forward at 1000, a value at 1400 is dropped. One at
        // 1600 passes and becomes the new time.
        if (timeSinceLastEmit > throttleThresholdInMs) {
            // Only forwarded values update the time, so dropped values don't extend the window.
            lastEmitTime.element = currentTimeInMs

            upstream.emit(value)
        }
    }
}

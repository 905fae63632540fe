/*
 * Drains a channel of jobs, waiting for each one to finish before taking the next, until the
 * channel closes.
 */
package install

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

internal class ChannelCollector(
    private val flow: Channel<Job>
) {

    // Joins the queued jobs one after another, so lazily started jobs run in order.
    suspend fun collect() {
        flow.consumeEach { job ->
            job.join()
        }
    }
}

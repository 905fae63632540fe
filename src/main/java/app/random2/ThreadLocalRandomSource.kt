/*
 * Supplies random numbers from the calling thread's own ThreadLocalRandom.
 */
package app.random2

import app.random.RandomSupplier
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** [app.random.RandomSupplier] backed by [ThreadLocalRandom.current]. */
class ThreadLocalRandomSource : RandomSupplier() {
    override fun currentRandom(): Random {
        // The result belongs to the calling thread; don't pass it to other threads.
        return ThreadLocalRandom.current()
    }
}

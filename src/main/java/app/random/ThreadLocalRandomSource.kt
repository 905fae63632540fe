/*
 * Supplies its Random by reading randomHolder anew on every access.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSupplier() {
    @JvmField
    val randomHolder = RandomThreadLocal()

    override val random: Random
        get() {
            // Throws ClassCastException if the holder returns a non-Random value.
            return randomHolder.get() as Random
        }
}

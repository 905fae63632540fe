/*
 * Wraps a suspend block so that run calls it and returns its result.
 */
package app.virusscan

class InvokeBlockCoroutine(
    private val block: suspend () -> Any?
) {
    suspend fun run(): Any? = block()
}

/*
 * Wraps a suspend block; each run call executes it and returns its result.
 */
package app.feedback

class RunBlockCoroutine<T>(private val block: suspend () -> T) {
    suspend fun run(): T {
        return block()
    }
}

/*
 * Invokes a suspend block and returns whatever it produces. requestWithCallbacks calls it.
 */
package app.upload

suspend fun runSuspend(block: suspend () -> Any?): Any? {
    return block.invoke()
}

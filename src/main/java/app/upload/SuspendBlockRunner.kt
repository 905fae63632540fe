/*
 * Invokes a suspend block and returns its result unchanged. postLiveData uses it inside its IO
 * context.
 */
package app.upload

suspend fun runSuspendBlock(block: suspend () -> Any?): Any? {
    return block.invoke()
}

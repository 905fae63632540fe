/*
 * Invokes a suspend block and returns its result as is. uploadImageWithCallbacks calls it.
 */
package app.upload

suspend fun invokeSuspendBlock(block: suspend () -> Any?): Any? {
    return block.invoke()
}

/*
 * Registered in a coroutine context under the CoroutineExceptionHandler key, it hands each
 * uncaught exception of coroutines started with it to onError once, and does nothing else with it.
 */
package app.virusscan

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that hands an uncaught throwable to the caller's error function.
 * kind only tells which caller built it (report requests 3, complaint 2, feedback 4).
 */
class CoroutineErrorHandler(private val kind: Int, private val onError: (Throwable) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}

/*
 * Coroutine context element stored under CoroutineExceptionHandler.Key, so any coroutine context
 * that includes it hands uncaught coroutine exceptions to its handleException method.
 */
package app.util.mainthread;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler = this;

    public CoroutineErrorHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(final CoroutineContext context, final Throwable throwable) {

    }
}

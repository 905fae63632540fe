/*
 * Wraps a CoroutineContext together with a Throwable, and forwards every CoroutineContext
 * operation unchanged to the wrapped context. The cause travels alongside the context but never
 * affects fold, get, minusKey or plus.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineExceptionContext implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable cause;

    public CoroutineExceptionContext(CoroutineContext context, Throwable cause) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        // The result is the wrapped context's own sum, not a new wrapper, so the cause is not
        // carried over; minusKey behaves the same way.
        return this.context.plus(other);
    }
}

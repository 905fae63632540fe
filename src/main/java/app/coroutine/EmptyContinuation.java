package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation that drops every result and reports a fixed context.
 */
public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public EmptyContinuation() {
    }

    @Override
    public final CoroutineContext getContext() {
        return p9.k_2.b;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}

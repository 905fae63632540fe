/*
 * A shared continuation that runs in EmptyCoroutineContext and discards whatever result it is
 * resumed with.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public EmptyContinuation() {
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    /**
     * A failure result passed here is dropped along with any success value.
     */
    @Override
    public final void resumeWith(Object result) {
    }
}

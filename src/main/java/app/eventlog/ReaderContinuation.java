/*
 * Keeps a BufferedReader across suspensions of sendCrashFile, which is invoked on the owner
 * instance.
 */
package app.eventlog;

import java.io.BufferedReader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuation extends ContinuationImpl {
    public BufferedReader reader;
    public int state;
    public Object result;
    public final EventDispatch owner;

    public ReaderContinuation(EventDispatch n, Continuation c) {
        super(c);
        owner = n;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume stores the value, ORs bit 31 into state, and calls sendCrashFile again with
        // null and this object.
        result = obj;
        state |= 1 << 31;
        return owner.sendCrashFile(null, this);
    }
}

/*
 * Keeps a BufferedReader across suspensions of sendLogFile, which is called on the owner instance
 * rather than statically.
 */
package app.eventlog;

import java.io.BufferedReader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LineReaderContinuation extends ContinuationImpl {
    public BufferedReader reader;
    public Object result;
    public int state;
    public final EventDispatch owner;

    public LineReaderContinuation(EventDispatch n, Continuation c) {
        super(c);
        owner = n;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume stores the value, sets bit 31 of state, and calls sendLogFile again with
        // null and this object.
        result = obj;
        state |= 1 << 31;
        return owner.sendLogFile(null, this);
    }
}

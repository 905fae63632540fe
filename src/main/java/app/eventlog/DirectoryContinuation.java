/*
 * Saved state for a suspended EventDispatch.sendLogs call: a directory, its file array, and a
 * count and index into that array.
 */
package app.eventlog;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DirectoryContinuation extends ContinuationImpl {
    public File dir;
    public File[] files;
    public int count;
    public int index;
    public Object result;
    public int state;
    public final EventDispatch owner;

    public DirectoryContinuation(EventDispatch n, Continuation c) {
        super(c);
        owner = n;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume stores the value, ORs in bit 31 of state while leaving the low 31 bits
        // unchanged, and re-enters sendLogs with this object.
        result = obj;
        state |= 1 << 31;
        return EventDispatch.sendLogs(owner, this);
    }
}

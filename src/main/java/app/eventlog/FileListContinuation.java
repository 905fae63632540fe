/*
 * Saved state for a suspended EventDispatch.sendCrashLogs call: a name, a file, a file array, and
 * a count and index into that array.
 */
package app.eventlog;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileListContinuation extends ContinuationImpl {
    public String name;
    public File file;
    public File[] files;
    public int count;
    public int index;
    public int state;
    public Object result;
    public final EventDispatch owner;

    public FileListContinuation(EventDispatch n, Continuation c) {
        super(c);
        owner = n;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume records the value, sets bit 31 of state with the low bits kept, and
        // re-enters sendCrashLogs with null and this object.
        result = obj;
        state |= 1 << 31;
        return EventDispatch.sendCrashLogs(owner, null, this);
    }
}

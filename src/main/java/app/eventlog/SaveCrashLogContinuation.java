/*
 * Resume record for EventDispatch.saveCrashLog, holding only the resumed value, a state word and
 * the owner.
 */
package app.eventlog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCrashLogContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final EventDispatch owner;

    public SaveCrashLogContinuation(EventDispatch d, Continuation c) {
        super(c);
        owner = d;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value, sets bit 31 of state, and re-enters saveCrashLog with null and this
        // object.
        result = obj;
        state |= 1 << 31;
        return EventDispatch.saveCrashLog(owner, null, this);
    }
}

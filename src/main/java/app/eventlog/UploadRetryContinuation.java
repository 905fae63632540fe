/*
 * Resume record for EventDispatch.uploadWithRetry, carrying a key, an index and a flag between
 * suspensions.
 */
package app.eventlog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadRetryContinuation extends ContinuationImpl {
    public Object value;
    public String key;
    public int index;
    public boolean flag;
    public int state;
    public final EventDispatch owner;

    public UploadRetryContinuation(EventDispatch d, Continuation c) {
        super(c);
        owner = d;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unlike the sibling records, the resumed value goes into value. Bit 31 of state is then
        // set before uploadWithRetry is re-entered.
        value = obj;
        state |= 1 << 31;
        return owner.uploadWithRetry(null, this);
    }
}

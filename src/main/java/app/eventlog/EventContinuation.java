/*
 * Saved state for a suspended EventDispatch.saveLog call. The constructor sets only owner2, the
 * dispatcher used on resume; owner and event start null.
 */
package app.eventlog;

import com.obtezo.appstore.lite.report.data.BaseEvent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventContinuation extends ContinuationImpl {
    public EventDispatch owner;
    public BaseEvent event;
    public Object result;
    public int state;
    public final EventDispatch owner2;

    public EventContinuation(EventDispatch d, Continuation c) {
        super(c);
        owner2 = d;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume records the value, sets bit 31 of state without touching the lower bits, and
        // re-enters saveLog with null as its second argument.
        result = obj;
        state |= 1 << 31;
        return EventDispatch.saveLog(owner2, null, this);
    }
}

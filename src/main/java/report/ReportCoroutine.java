/*
 * Wraps a coroutine body that makes a single flush call. create builds a new instance for each
 * start, invoke runs it, and invokeSuspend holds the body.
 */
package report;

import app.eventlog.EventDispatch;
import app.utils.CoreSystemUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body launched once when the app first comes to the foreground (ReportUtils.enabled):
 * it hands the event log written so far to the upload pipeline of EventDispatch.
 */
public final class ReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored. Every start gets a fresh instance with arity 2 that is
        // bound to the continuation.
        return new ReportCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checks the incoming result value before the body runs.
        CoreSystemUtils.throwOnFailure(obj);
        // The body has no suspension point, so it finishes in one step and returns Unit.
        EventDispatch.flushPendingLogs();
        return Unit.INSTANCE;
    }

    public ReportCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

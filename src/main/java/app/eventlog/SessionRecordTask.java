/*
 * Coroutine body that writes 0 as the last session record time in the sp_name_session store. The
 * body has no suspension point, so invoke creates a fresh task and completes the write before it
 * returns Unit.
 */
package app.eventlog;

import app.utils.CoreSystemUtils;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SessionRecordTask extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped and only the continuation is kept; arity 2 matches the two
        // arguments of invoke.
        return new SessionRecordTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CoroutineScope throws ClassCastException here, before the
        // write.
        SessionRecordTask task = (SessionRecordTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        PrefsHelper.getInstance("sp_name_session").putLong("key_session_last_record_time", 0L, false);
        return Unit.INSTANCE;
    }

    public SessionRecordTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

/*
 * Coroutine body for the package-list exception path. It logs the failure and passes the code -2
 * and a fixed message to a two-argument callback. No error object is captured. create and invoke
 * rebuild the action around the same callback and run it at once.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.util2.AppLog;
import app.utils.CoreSystemUtils;
import core.UnitValue;

/**
 * <p>请求结果异常回调
 */
public final class PkgListExceptionAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 回调
     */
    public final Function2 callback;

    public PkgListExceptionAction(Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.callback = function2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PkgListExceptionAction(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are cast to CoroutineScope and Continuation, so passing anything else
        // throws ClassCastException.
        return ((PkgListExceptionAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        AppLog.logInfo("Get pkg list error");
        // Both arguments are constants, so every run delivers the same pair (-2 and the same
        // message) to the callback.
        this.callback.invoke(new Integer(-2), "Get pkg list error Exception");
        return UnitValue.INSTANCE;
    }
}

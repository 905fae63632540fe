/*
 * Coroutine body for the package-list error path. It logs the error, then gives a callback the
 * code -1 and ResultHolder's description of the stored result. create rebuilds the action around
 * the same result and callback for a new continuation. invoke creates that instance and runs it at
 * once with the unit value.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.util2.AppLog;
import app.utils.CoreSystemUtils;
import core.ResultHolder;
import core.UnitValue;

/**
 * <p>请求结果异常回调
 */
public final class PkgListErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 接口返回结果
     */
    public final Object errorResult;

    /**
     * 回调
     */
    public final Function2 callback;

    public PkgListErrorAction(Object obj, Continuation continuation, Function2 function2) {
        super(2, continuation);
        this.callback = function2;
        this.errorResult = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PkgListErrorAction(this.errorResult, continuation, this.callback);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are cast to CoroutineScope and Continuation, so passing anything else
        // throws ClassCastException.
        return ((PkgListErrorAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        AppLog.logInfo("Get pkg list error");
        // The code -1 tells this path apart from PkgListExceptionAction, which reports -2 with a
        // fixed message. The text here comes from the captured result.
        this.callback.invoke(new Integer(-1), ResultHolder.describe(this.errorResult));
        return UnitValue.INSTANCE;
    }

}

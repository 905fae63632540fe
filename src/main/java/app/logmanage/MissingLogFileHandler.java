/*
 * A coroutine body that reports a missing log file. It sends the error message "file  is null " to
 * the held FeedbackActivityRef. create copies the captured reference into a fresh instance, and
 * invoke runs that instance with the unit value. invokeSuspend rethrows any failure result before
 * reporting.
 */
package app.logmanage;

import app.download.manager.FeedbackActivityRef;
import app.utils.CoreSystemUtils;

import kotlinx.coroutines.CoroutineScope;

import core.UnitValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class MissingLogFileHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedbackActivityRef logger;

    public MissingLogFileHandler(FeedbackActivityRef logger, Continuation completion) {
        super(2, completion);
        this.logger = logger;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MissingLogFileHandler(this.logger, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MissingLogFileHandler)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);
        this.logger.onError("file  is null ");
        return UnitValue.INSTANCE;
    }
}

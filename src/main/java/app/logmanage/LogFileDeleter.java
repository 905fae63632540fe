/*
 * A coroutine body that recursively deletes the log file or directory held by a LogFileHolder and
 * then logs success. invoke builds a fresh instance through create for each run and starts it with
 * the unit value. invokeSuspend first rethrows any failure it was resumed with, and only then
 * deletes.
 */
package app.logmanage;

import app.util2.AppLog;
import app.utils.CoreSystemUtils;

import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import app.logmanage.LogFileHolder;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import core.UnitValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LogFileDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogFileHolder file;

    public LogFileDeleter(LogFileHolder file, Continuation completion) {
        super(2, completion);
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LogFileDeleter(this.file, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogFileDeleter)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);
        // The deletion's result is not checked here, so the success line below is logged whatever
        // deleteRecursively did.
        CommonUtils.deleteRecursively((File)this.file.logFile);
        AppLog.logInfoWithTag("LogManageUtils", "log file  delete  success");
        return UnitValue.INSTANCE;
    }
}

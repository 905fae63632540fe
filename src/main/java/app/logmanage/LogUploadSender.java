/*
 * A coroutine body that asks the app-store service to upload logs. It builds an
 * AppUpLoadLogIPCRequest and wraps it in a PendingCall on the client shared by AgdDownloadManager.
 * It registers a callback only when the manager reports a connection. When there is none, it just
 * logs and finishes. Like the other coroutine bodies here, invoke creates a fresh instance and
 * runs invokeSuspend with the unit value.
 */
package app.logmanage;

import app.download.AgdDownloadManager;
import app.util2.AppLog;
import app.utils.CoreSystemUtils;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.coreservice.api.PendingCall;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppUpLoadLogIPCRequest;

import kotlinx.coroutines.CoroutineScope;

import core.UnitValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LogUploadSender extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored, because this lambda captures no state; the arity is fixed
        // at 2.
        return new LogUploadSender(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogUploadSender)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any request is built.
        CoreSystemUtils.throwOnFailure(result);
        AppLog.logInfoWithTag("LogManageUtils", " sendUploadLogToAG begin");
        AppUpLoadLogIPCRequest request = new AppUpLoadLogIPCRequest();
        AgdApiClient client = AgdDownloadManager.getClient();
        PendingCall call = new PendingCall<>(client, request);
        if (!AgdDownloadManager.isConnected()) {
            AppLog.logInfoWithTag("LogManageUtils", " not isConnected");
        } else {
            call.setCallback(new androidx.constraintlayout.core.state.KindResultCallback(21));
        }

        return UnitValue.INSTANCE;
    }

    public LogUploadSender(int arity, Continuation completion) {
        super(arity, completion);
    }

}

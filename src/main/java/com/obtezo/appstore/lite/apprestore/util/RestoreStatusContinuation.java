/*
 * One step of a sequential per-app request chain. It logs the status of the request for the app at
 * index, appends that status to the shared results list and asks the AppMappingRequester to send
 * the next request. create copies every captured value into a fresh instance without storing a
 * scope, and invoke runs its invokeSuspend at once, so the step never suspends.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import core.UnitValue;
import app.util2.AppLog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.CoreSystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录单次IPC请求结果并继续处理下一个应用
 */
public final class RestoreStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Status $status;
    public final int index;
    /**
     * Shared across all steps of one chain. Each step appends before requesting the next, so
     * entries arrive in index order.
     */
    public final ArrayList $results;
    public final AppMappingRequester this$0;
    public final String $packageName;
    public final List $infos;
    public final AppMappingIPCRequest $request;

    public RestoreStatusContinuation(Status status, int i, ArrayList arrayList, AppMappingRequester messageBus, String str, List list, AppMappingIPCRequest appMappingIPCRequest, Continuation continuation) {
        super(2, continuation);
        this.$status = status;
        this.index = i;
        this.$results = arrayList;
        this.this$0 = messageBus;
        this.$packageName = str;
        this.$infos = list;
        this.$request = appMappingIPCRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RestoreStatusContinuation restoreStatusContinuation = new RestoreStatusContinuation(this.$status, this.index, this.$results, this.this$0, this.$packageName, this.$infos, this.$request, continuation);
        return restoreStatusContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RestoreStatusContinuation restoreStatusContinuation = (RestoreStatusContinuation) create(obj, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        restoreStatusContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Integer num;
        // Rethrows a failure resume value before any status is recorded.
        CoreSystemUtils.throwOnFailure(obj);
        Status status = this.$status;
        // The code is boxed only for the log line. A null status logs as null but is still
        // appended below, so a missing result still takes a slot in the list.
        if (status != null) {
            int statusCode = status.getStatusCode();
            num = new Integer(statusCode);
        } else {
            num = null;
        }
        AppLog.logInfoWithTag("e", "RESTORE>>> index=" + this.index + "  IPC_REQUEST>>pendResult  statusCode = " + num);
        this.$results.add(status);
        AppMappingRequester messageBus = this.this$0;
        String str = this.$packageName;
        List list = this.$infos;
        int i = this.index;
        AppMappingIPCRequest appMappingIPCRequest = this.$request;
        ArrayList arrayList = this.$results;
        // Moves on to the next app; index + 1 drives the sequence, and when it passes the list
        // end, sendRequest checks the results.
        messageBus.sendRequest(str, list, i + 1, appMappingIPCRequest, arrayList);
        return UnitValue.INSTANCE;
    }
}

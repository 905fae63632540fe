/*
 * Stands in for the AppGallery AGD SDK's AgdApi (com.huawei.appgallery.agd.api), the client of
 * another program (AppGallery): a plain stand-in written from its callers. Each call sends its
 * request through the client to the service stand-in (AppGalleryService) once a result callback
 * is set.
 */
package com.huawei.appgallery.agd.api;

import com.huawei.appgallery.coreservice.api.ApiClient;
import com.huawei.appgallery.coreservice.api.PendingCall;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;

public final class AgdApi {
    /** The API a client names when it is built. */
    public static final Object API = "AgdApi";

    private AgdApi() {
    }

    public static PendingResult startDownloadTaskV2(ApiClient client, StartDownloadV2IPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult pauseTask(ApiClient client, PauseTaskIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult cancelTask(ApiClient client, CancelTaskIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult resumeTask(ApiClient client, ResumeTaskIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult queryTasks(ApiClient client, QueryTaskIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult registerDownloadCallback(ApiClient client, RegisterDownloadCallbackIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }

    public static PendingResult unregisterDownloadCallback(ApiClient client, UnregisterDownloadCallbackIPCRequest request) {
        return new PendingResult(new PendingCall<>(client, request));
    }
}

/*
 * Stands in for the AppGallery core-service SDK's PendingCall (com.huawei.appgallery.coreservice.api),
 * the client of another program (AppGallery): a plain stand-in written from its callers. Once a
 * callback is set, the request goes to the service stand-in and its Status comes back on the main
 * thread, as an answer over IPC would; a client that isn't connected gets Status.NOT_CONNECTED.
 */
package com.huawei.appgallery.coreservice.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.service.AppGalleryService;
import com.huawei.appmarket.framework.coreservice.Status;

public class PendingCall<R extends BaseIPCRequest> {

    public interface Callback {
        void onReceiveStatus(Status status);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ApiClient client;
    private final R request;

    public PendingCall(ApiClient client, R request) {
        this.client = client;
        this.request = request;
    }

    public void setCallback(Callback callback) {
        MAIN.post(() -> {
            Status status = client != null && client.isConnected()
                    ? AppGalleryService.getInstance().handle(request)
                    : new Status(Status.NOT_CONNECTED, null);
            callback.onReceiveStatus(status);
        });
    }
}

/*
 * Stands in for the AppGallery SDK's UnregisterDownloadCallbackIPCRequest, the client of another
 * program (AppGallery): removes the app's download callback. Beside the SDK's AutoParcelable, which it extends through
 * BaseIPCRequest.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

public class UnregisterDownloadCallbackIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<UnregisterDownloadCallbackIPCRequest> CREATOR = new AutoCreator(UnregisterDownloadCallbackIPCRequest.class);

    @EnableGarriBex(1)
    private IDownloadCallback callback;

    @Override
    public String getMethod() {
        return "method.unregisterDownloadCallback";
    }

    public IDownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }
}

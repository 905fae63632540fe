/*
 * Stands in for the AppGallery SDK's PauseTaskIPCRequest, the client of another program
 * (AppGallery): pauses the download task of a package. Beside the SDK's AutoParcelable, which it
 * extends through BaseIPCRequest.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class PauseTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<PauseTaskIPCRequest> CREATOR = new AutoCreator(PauseTaskIPCRequest.class);

    @EnableGarriBex(1)
    private String packageName;

    @Override
    public String getMethod() {
        return "method.pauseTask";
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

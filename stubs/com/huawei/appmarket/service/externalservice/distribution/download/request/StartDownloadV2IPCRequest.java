/*
 * Stands in for the AppGallery SDK's StartDownloadV2IPCRequest, the client of another program
 * (AppGallery): starts a download task for a package, with AGD's install type and download flag;
 * supportFunction says over which networks it may go (2 Wi-Fi only, 4 mobile data too).
 * Beside the SDK's AutoParcelable, which it extends through BaseIPCRequest.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class StartDownloadV2IPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<StartDownloadV2IPCRequest> CREATOR = new AutoCreator(StartDownloadV2IPCRequest.class);

    @EnableGarriBex(1)
    private String packageName;
    @EnableGarriBex(2)
    private String installType;
    @EnableGarriBex(3)
    private int downloadFlag;
    @EnableGarriBex(4)
    private int supportFunction;

    @Override
    public String getMethod() {
        return "method.startDownloadTaskV2";
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }
}

/*
 * Stands in for the AppGallery SDK's ResumeTaskIPCRequest, the client of another program
 * (AppGallery): resumes the paused download task of a package; supportFunction says over which
 * networks it may go on (2 Wi-Fi only, 4 mobile data too). Beside the SDK's AutoParcelable, which
 * it extends through BaseIPCRequest.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class ResumeTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<ResumeTaskIPCRequest> CREATOR = new AutoCreator(ResumeTaskIPCRequest.class);

    @EnableGarriBex(1)
    private String packageName;
    @EnableGarriBex(2)
    private int supportFunction;

    @Override
    public String getMethod() {
        return "method.resumeTask";
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }
}

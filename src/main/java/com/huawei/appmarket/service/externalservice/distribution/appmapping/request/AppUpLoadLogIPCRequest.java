/*
 * Request for the method.zytUploadLog call that carries no fields of its own: only the method name
 * from getMethod sets it apart, and CREATOR rebuilds it through AutoCreator.
 */
package com.huawei.appmarket.service.externalservice.distribution.appmapping.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public class AppUpLoadLogIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<AppUpLoadLogIPCRequest> CREATOR = new AutoCreator(AppUpLoadLogIPCRequest.class);
    public static final String METHOD = "method.zytUploadLog";

    @Override
    public String getMethod() {
        return METHOD;
    }
}

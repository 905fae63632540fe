/*
 * Stands in for the AppGallery SDK's Status (com.huawei.appmarket.framework.coreservice), the
 * client of another program (AppGallery): the outcome of a request to its service, a status code
 * (0 done, NOT_CONNECTED when the client wasn't connected, FAILED when the service can't serve
 * the request) and the service's answer. It lives beside the SDK's own AutoParcelable (not in
 * stubs/) because it extends it.
 */
package com.huawei.appmarket.framework.coreservice;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class Status extends AutoParcelable {
    public static final Parcelable.Creator<Status> CREATOR = new AutoCreator(Status.class);
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int NOT_CONNECTED = 4;

    @EnableGarriBex(1)
    private int statusCode;
    @EnableGarriBex(2)
    private BaseIPCResponse response;

    public Status() {
    }

    public Status(int statusCode, BaseIPCResponse response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public BaseIPCResponse getResponse() {
        return response;
    }
}

/*
 * Stands in for the AppGallery SDK's QueryTaskIPCRequest, the client of another program
 * (AppGallery): asks for the download tasks it keeps (answered with a QueryTaskResponse). Beside
 * the SDK's AutoParcelable, which it extends through BaseIPCRequest.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class QueryTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<QueryTaskIPCRequest> CREATOR = new AutoCreator(QueryTaskIPCRequest.class);

    @Override
    public String getMethod() {
        return "method.queryTasks";
    }
}

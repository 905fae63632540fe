/*
 * Stands in for the AppGallery SDK's TaskOperationResponse, the client of another program
 * (AppGallery): the answer to a start, pause or resume; result 0 when done, 1 when there is no
 * such task. Beside the SDK's AutoParcelable, which it extends through BaseIPCResponse.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class TaskOperationResponse extends BaseIPCResponse {
    public static final Parcelable.Creator<TaskOperationResponse> CREATOR = new AutoCreator(TaskOperationResponse.class);
    public static final int DONE = 0;
    public static final int NO_TASK = 1;

    @EnableGarriBex(1)
    private int result;

    public TaskOperationResponse() {
    }

    public TaskOperationResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}

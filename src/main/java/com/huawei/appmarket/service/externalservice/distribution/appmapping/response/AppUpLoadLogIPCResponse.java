/*
 * Declares no fields beyond BaseIPCResponse, only a CREATOR and status code constants whose names
 * and values match those in AppMappingIPCResponse.
 */
package com.huawei.appmarket.service.externalservice.distribution.appmapping.response;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public class AppUpLoadLogIPCResponse extends BaseIPCResponse {
    public static final int ACCESS_ERROR = 18;
    public static final Parcelable.Creator<AppUpLoadLogIPCResponse> CREATOR = new AutoCreator(AppUpLoadLogIPCResponse.class);
    public static final int NETWORK_ERROR = 7;
    public static final int PARAMETERS_ERROR = 1;
    public static final int PARAMETERS_MAX_ERROR = 17;
    public static final int RESPONSE_ERROR = 13;
    /**
     * -1 is the only negative code here; every other constant is zero or positive, with SUCCESS at
     * 0.
     */
    public static final int RESPONSE_STATUS_ERROR_BAD_REQUEST = -1;
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 10;

}

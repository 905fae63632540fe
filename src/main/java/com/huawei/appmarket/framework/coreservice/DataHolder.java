/*
 * Holds the three parts of one IPC call, a method string, a RequestHeader and a request, as a
 * single AutoParcelable; the setters accept any value, null included, in any order.
 */
package com.huawei.appmarket.framework.coreservice;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.RequestHeader;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

public class DataHolder<R extends BaseIPCRequest> extends AutoParcelable {
    public static final Parcelable.Creator<DataHolder> CREATOR = new AutoCreator(DataHolder.class);

    @EnableGarriBex(1)
    private String mMethod;

    @EnableGarriBex(2)
    private RequestHeader mHeader = null;

    @EnableGarriBex(3)
    private R mRequest = null;

    public final void setRequest(BaseIPCRequest request) {
        // The cast to R is unchecked under erasure, so any BaseIPCRequest is stored as is, and a
        // wrong subtype only surfaces where the value is later read as R.
        this.mRequest = (R) request;
    }

    public final void setHeader(RequestHeader header) {
        this.mHeader = header;
    }

    public final void setMethod(String method) {
        this.mMethod = method;
    }
}

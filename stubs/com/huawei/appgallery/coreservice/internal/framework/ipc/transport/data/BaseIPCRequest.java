/*
 * Stands in for the AppGallery core-service SDK's BaseIPCRequest, the client of another program
 * (AppGallery): a request to its service, named by its method. It lives beside the SDK's own
 * AutoParcelable (not in stubs/) because it extends it.
 */
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public abstract class BaseIPCRequest extends AutoParcelable {
    public abstract String getMethod();
}

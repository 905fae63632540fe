/*
 * Stands in for the AppGallery core-service SDK's BaseIPCResponse, the client of another program
 * (AppGallery): the base of its service's answers. It lives beside the SDK's own AutoParcelable
 * (not in stubs/) because it extends it.
 */
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public abstract class BaseIPCResponse extends AutoParcelable {
}

/*
 * Stands in for the AppGallery core-service SDK's RequestHeader, the client of another program
 * (AppGallery): the header that the SDK's DataHolder sends with a request; no caller uses a member
 * of it. It lives beside the SDK's own AutoParcelable (not in stubs/) because it extends it.
 */
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public class RequestHeader extends AutoParcelable {
    public static final Parcelable.Creator<RequestHeader> CREATOR = new AutoCreator(RequestHeader.class);
}

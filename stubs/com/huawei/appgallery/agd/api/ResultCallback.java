/*
 * Stands in for the AppGallery AGD SDK's ResultCallback (com.huawei.appgallery.agd.api), the client
 * of another program (AppGallery): receives the Status of a request, written from its callers.
 */
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;

public interface ResultCallback {
    void onResult(Status status);
}

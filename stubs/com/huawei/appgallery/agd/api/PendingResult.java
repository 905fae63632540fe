/*
 * Part of the AppGallery AGD SDK stand-in (com.huawei.appgallery.agd.api): what each AgdApi call
 * gives back; the request is sent once a result callback is set.
 */
package com.huawei.appgallery.agd.api;

import com.huawei.appgallery.coreservice.api.PendingCall;

public class PendingResult {
    private final PendingCall<?> call;

    PendingResult(PendingCall<?> call) {
        this.call = call;
    }

    public void setResultCallback(ResultCallback callback) {
        call.setCallback(callback::onResult);
    }
}

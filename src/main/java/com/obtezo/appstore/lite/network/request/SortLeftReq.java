/*
 * Request body with a single int reqType, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SortLeftReq extends BaseReq {
    /**
     * Primitive int, so it is sent as 0 if never set.
     */
    @SerializedName("reqType")
    @Expose
    private int reqType;

    public SortLeftReq() {
    }

    public int getReqType() {
        return this.reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}

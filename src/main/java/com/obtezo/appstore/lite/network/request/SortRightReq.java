/*
 * Request body with an int labelId and an int reqType, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SortRightReq extends BaseReq {
    /**
     * An int here, while GetLabelAppListReq sends its id as a long under cateId.
     */
    @SerializedName("labelId")
    @Expose
    private int labelId;
    /**
     * Defaults to 0 if setReqType is not called.
     */
    @SerializedName("reqType")
    @Expose
    private int reqType;

    public SortRightReq() {
    }

    public int getLabelId() {
        return this.labelId;
    }

    public int getReqType() {
        return this.reqType;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}

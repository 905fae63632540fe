/*
 * Request body for a page of wish items with a start value and a fixed count, plus the inherited
 * tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WishListReq extends BaseReq {
    @SerializedName("fixed")
    @Expose
    private int fixed;
    @SerializedName("start")
    @Expose
    private int start;

    /**
     * fixed starts at 20 and start at 0, so a new request sends start 0 and fixed 20 unless the
     * setters change them.
     */
    public WishListReq() {
        this.fixed = 20;
    }

    public final int getFixed() {
        return this.fixed;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public final void setStart(int start) {
        this.start = start;
    }
}

/*
 * Request body that lists integer wish ids under wishIds, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DelListReq extends BaseReq {
    /**
     * The setter stores the caller's list reference, so later changes to that list appear when it
     * is serialized.
     */
    @SerializedName("wishIds")
    @Expose
    private List<Integer> wishIds;

    public final List<Integer> getWishIds() {
        return this.wishIds;
    }

    public final void setWishIds(List<Integer> wishIds) {
        this.wishIds = wishIds;
    }
}

/*
 * Request body that sends a list of BlockBean entries under blocks, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BlockListReq extends BaseReq {
    /**
     * Null unless setBlocks is called; the setter stores the caller's list reference.
     */
    @SerializedName("blocks")
    @Expose
    private List<BlockBean> blocks;

    public final List<BlockBean> getBlocks() {
        return this.blocks;
    }

    public final void setBlocks(List<BlockBean> blocks) {
        this.blocks = blocks;
    }
}

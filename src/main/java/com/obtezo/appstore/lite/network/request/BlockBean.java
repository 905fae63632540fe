/*
 * JSON item naming one block to fetch, with its id, a next string and a size.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BlockBean {

    @Expose
    @SerializedName("blockId")
    private String blockId;
    @Expose
    @SerializedName("next")
    private String next;
    /**
     * Defaults to 20 unless setSize is called, including when Gson builds a new instance from JSON
     * that lacks size.
     */
    @Expose
    @SerializedName("size")
    private int size = 20;


    public final String getBlockId() {
        return this.blockId;
    }

    public final String getNext() {
        return this.next;
    }

    public final int getSize() {
        return this.size;
    }


    public final void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public final void setNext(String next) {
        this.next = next;
    }

    public final void setSize(int size) {
        this.size = size;
    }
}

/*
 * Request body holding only a trackData string, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PermissionReq extends BaseReq {
    /**
     * Null unless setTrackData is called.
     */
    @SerializedName("trackData")
    @Expose
    private String trackData;

    public final String getTrackData() {
        return this.trackData;
    }

    public final void setTrackData(String trackData) {
        this.trackData = trackData;
    }
}

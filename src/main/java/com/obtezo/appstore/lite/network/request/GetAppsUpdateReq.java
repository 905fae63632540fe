/*
 * Request body with a list of AppSnapshotBto entries and a market id string, plus the inherited
 * tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.network.data.AppSnapshotBto;

import java.util.List;

public class GetAppsUpdateReq extends BaseReq {
    /**
     * The JSON key is appLst, not appList; only the annotation decides the key sent.
     */
    @SerializedName("appLst")
    @Expose
    private List<AppSnapshotBto> appList;
    /**
     * Null until setMarketId is called, and then sent as given.
     */
    @SerializedName("marketId")
    @Expose
    private String marketId;

    public GetAppsUpdateReq() {
    }

    public List<AppSnapshotBto> getAppList() {
        return this.appList;
    }

    public String getMarketId() {
        return this.marketId;
    }

    public void setAppList(List<AppSnapshotBto> appList) {
        this.appList = appList;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}

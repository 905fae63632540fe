/*
 * Request body that sends a list of AppRestoreBto entries under appList, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.network.data.AppRestoreBto;

import java.util.List;

public class GetAppRestoreReq extends BaseReq {
    /**
     * Null until setAppList is called; the setter keeps the caller's list reference.
     */
    @SerializedName("appList")
    @Expose
    private List<AppRestoreBto> appList;

    public GetAppRestoreReq() {
    }

    public List<AppRestoreBto> getAppList() {
        return this.appList;
    }


    public void setAppList(List<AppRestoreBto> appList) {
        this.appList = appList;
    }
}

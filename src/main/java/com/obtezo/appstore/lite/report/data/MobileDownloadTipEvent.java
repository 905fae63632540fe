/*
 * Report event holding an event name, a scene, click and allow types and a list of AppListBean
 * entries, serialized by Gson together with the BaseEvent fields.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class MobileDownloadTipEvent extends BaseEvent {
    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("sceneInfo")
    private String sceneInfo;

    /**
     * clickType and allowType start at -1, so a report sent without setting them carries -1 rather
     * than 0.
     */
    @Expose
    @SerializedName("clickType")
    private int clickType = -1;

    @Expose
    @SerializedName("allowType")
    private int allowType = -1;

    @Expose
    @SerializedName("appList")
    private List<AppListBean> appList;

    public MobileDownloadTipEvent() {
        super(0);
    }

    public final void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up when the event is
     * serialized.
     */
    public final void setAppList(ArrayList<AppListBean> appList) {
        this.appList = appList;
    }

    public final void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}

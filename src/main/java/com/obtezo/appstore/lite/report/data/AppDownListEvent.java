/*
 * Report event for a list of downloaded apps, serialized by Gson with the BaseEvent fields; event,
 * sceneInfo and appList start as empty strings, so they appear as "" in the JSON rather than being
 * dropped.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppDownListEvent extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event = "";

    @SerializedName("sceneInfo")
    @Expose
    private String sceneInfo = "";

    /**
     * Unlike the other fields, errorMsg starts null, and Gson leaves it out by default.
     */
    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;

    @SerializedName("appList")
    @Expose
    private String appList = "";

    public AppDownListEvent() {
        // Passes flag 0 to BaseEvent, as every no-arg BaseEvent subclass here does.
        super(0);
    }

    public final void setAppList(String appList) {
        this.appList = appList;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}

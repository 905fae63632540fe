/*
 * Report event for an app update check that records the scene, the update list that was sent, the
 * list that came back and any error message. Every field starts null, so Gson's default output
 * holds only the fields a caller set.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppUpdateCheckEvent extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("sceneInfo")
    @Expose
    private String sceneInfo;

    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;

    /**
     * Serialized under the JSON key updateList, not updateAppList.
     */
    @SerializedName("updateList")
    @Expose
    private String updateAppList;

    @SerializedName("resUpdateAppList")
    @Expose
    private String resUpdateAppList;

    public AppUpdateCheckEvent() {
        super(0);
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Ignores cmd and always sets event to "getAppUpdateList", whatever argument is passed.
     */
    public final void setDefaultEvent(String cmd) {
        this.event = "getAppUpdateList";
    }

    public final void setResUpdateAppList(String resUpdateAppList) {
        this.resUpdateAppList = resUpdateAppList;
    }

    public final void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public final void setUpdateAppList(String updateAppList) {
        this.updateAppList = updateAppList;
    }

    /**
     * Lets callers choose the flag value sent to BaseEvent instead of 0.
     */
    public AppUpdateCheckEvent(int flags) {
        super(flags);
    }
}

/*
 * Report event for a scan followed by uninstalls, holding task id, scan type, state, time and
 * scanned list plus the uninstall type and list. It has the same shape as TrashScanCleanEvent,
 * with uninstall fields in place of clean ones, and all fields start null and stay out of default
 * Gson output until set.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VirusScanUninstallEvent extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("scanList")
    @Expose
    private String scanList;

    @SerializedName("scanState")
    @Expose
    private Integer scanState;

    @SerializedName("scanTime")
    @Expose
    private Long scanTime;

    @SerializedName("scanType")
    @Expose
    private Integer scanType;

    @SerializedName("taskId")
    @Expose
    private String taskId;

    /**
     * A single String rather than a list, so the caller must encode several apps into one value.
     */
    @SerializedName("uninstallList")
    @Expose
    private String uninstallList;

    @SerializedName("uninstallType")
    @Expose
    private Integer uninstallType;

    public VirusScanUninstallEvent() {
        // Passes flag 0 to BaseEvent, as the other no-arg subclasses do.
        super(0);
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setScanList(String scanList) {
        this.scanList = scanList;
    }

    public final void setScanState(Integer scanState) {
        this.scanState = scanState;
    }

    public final void setScanTime(Long scanTime) {
        this.scanTime = scanTime;
    }

    public final void setScanType(Integer scanType) {
        this.scanType = scanType;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final void setUninstallList(String uninstallList) {
        this.uninstallList = uninstallList;
    }

    public final void setUninstallType(Integer uninstallType) {
        this.uninstallType = uninstallType;
    }

    /**
     * Lets callers choose the flag value passed to BaseEvent.
     */
    public VirusScanUninstallEvent(int flags) {
        super(flags);
    }
}

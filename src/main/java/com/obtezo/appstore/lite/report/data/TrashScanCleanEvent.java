/*
 * Report event for a scan-and-clean task: task id, scan type, state, time and scanned list,
 * followed by the clean type and cleaned list. Every field is nullable and starts null, so default
 * Gson output contains only what a caller set.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TrashScanCleanEvent extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event;

    /**
     * cleanList and scanList are plain Strings, so any list of items must already be encoded into
     * one string by the caller.
     */
    @SerializedName("cleanList")
    @Expose
    private String cleanList;

    @SerializedName("cleanType")
    @Expose
    private Integer cleanType;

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

    public TrashScanCleanEvent() {
        // Uses flag 0 for BaseEvent, like the other no-arg BaseEvent subclasses here.
        super(0);
    }

    public final void setCleanList(String cleanList) {
        this.cleanList = cleanList;
    }

    public final void setCleanType(Integer cleanType) {
        this.cleanType = cleanType;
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

    /**
     * Lets callers pick the flag value sent to BaseEvent instead of 0.
     */
    public TrashScanCleanEvent(int flags) {
        super(flags);
    }
}

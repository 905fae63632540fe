/*
 * Holds the fields of a page-show report event for Gson. Callers fill it through setters only, and
 * nothing here reads the fields back, so its sole output is the JSON built from them. Every field
 * carries a @SerializedName equal to its own name, so JSON keys match field names. Boxed Integer
 * fields that were never set stay null, and default Gson leaves them out. The two lists are raw,
 * so Gson writes each element by its runtime type, and ReportApkinfo entries come out as objects
 * with pkgName and type.
 */
package com.obtezo.appstore.lite.report.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.data.BaseEvent;

import java.util.List;

public final class PageShowEvent extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("followAction")
    @Expose
    private Integer followAction;

    @SerializedName("result")
    @Expose
    private Integer result;

    @SerializedName("dialogType")
    @Expose
    private Integer dialogType;

    @SerializedName("reportApp")
    @Expose
    private Integer reportApp;

    @SerializedName("extra")
    @Expose
    private PromotionExtra extra;

    @SerializedName("pkgName")
    @Expose
    private String pkgName;

    /**
     * Raw List: with no element type, Gson serializes each element by its runtime class, so a
     * ReportApkinfo element becomes an object with the keys pkgName and type.
     */
    @SerializedName("riskAppList")
    @Expose
    private List riskAppList;

    @SerializedName("reportAppList")
    @Expose
    private List reportAppList;

    public PageShowEvent() {
        super(0);
    }

    public PageShowEvent(int value) {
        super(value);
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setDialogType(Integer dialogType) {
        this.dialogType = dialogType;
    }

    public final void setFollowAction(Integer followAction) {
        this.followAction = followAction;
    }

    public final void setResult(Integer result) {
        this.result = result;
    }

    public final void setReportApp(Integer reportApp) {
        this.reportApp = reportApp;
    }

    public final void setExtra(PromotionExtra extra) {
        this.extra = extra;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setRiskAppList(List riskAppList) {
        this.riskAppList = riskAppList;
    }

    public final void setReportAppList(List reportAppList) {
        this.reportAppList = reportAppList;
    }

    /** One app of the risk-app lists: its package and its risk (or APK) type. */
    public static final class ReportApkinfo {
        @SerializedName("pkgName")
        @Expose
        private final String pkgName;

        /**
         * Primitive int, so it is written even when it is 0, while a null pkgName is dropped.
         */
        @SerializedName("type")
        @Expose
        private final int type;

        public ReportApkinfo(String pkgName, int type) {
            this.pkgName = pkgName;
            this.type = type;
        }
    }
}

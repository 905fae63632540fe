/*
 * Carries one promotion or download-flow report event as a Gson record. Callers fill only the
 * fields they know through setters, and PromotionReportReq puts the bean into the list it sends
 * under the key active. All fields are boxed types or String, so a field that is never set stays
 * null and default Gson leaves its key out, which lets one bean type cover events with different
 * field sets. The only read-back is getPkgName.
 */
package com.obtezo.appstore.lite.report.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.data.BaseEvent;

/**
 * The class is not final, but every setter is final, so a subclass can add fields yet cannot
 * change how these are set.
 */
public class PromotionEventBean extends BaseEvent {
    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("logicalSource")
    @Expose
    private String logicalSource;

    @SerializedName("appId")
    @Expose
    private String appId;

    @SerializedName("appSource")
    @Expose
    private Integer appSource;

    @SerializedName("launchFrom")
    @Expose
    private String launchFrom;

    @SerializedName("costTime")
    @Expose
    private Long costTime;

    /**
     * Long and Integer fields are written as JSON numbers and String fields as quoted strings. A
     * downloadFileSize of 1048576 appears as 1048576, while an upTime set to the same digits
     * appears quoted. Changing a field's Java type changes what the receiver has to parse.
     */
    @SerializedName("downloadFileSize")
    @Expose
    private Long downloadFileSize;

    /**
     * result, errorCode and pauseType are plain Integer codes chosen by callers, and nothing here
     * checks their range.
     */
    @SerializedName("result")
    @Expose
    private Integer result;

    @SerializedName("installType")
    @Expose
    private Integer installType;

    @SerializedName("errorCode")
    @Expose
    private Integer errorCode;

    @SerializedName("pauseType")
    @Expose
    private Integer pauseType;

    @SerializedName("extra")
    @Expose
    private PromotionExtra extra;

    @SerializedName("pkgName")
    @Expose
    private String pkgName;

    @SerializedName("oldVerCode")
    @Expose
    private Long oldVerCode;

    @SerializedName("verCode")
    @Expose
    private Long verCode;

    @SerializedName("dhSessionId")
    @Expose
    private String dhSessionId;

    @SerializedName("installCoastTime")
    @Expose
    private Long installCoastTime;

    @SerializedName("trackData")
    @Expose
    private String trackData;

    @SerializedName("updateOnWifi")
    @Expose
    private Integer updateOnWifi;

    @SerializedName("upTime")
    @Expose
    private String upTime;

    @SerializedName("methodType")
    @Expose
    private Integer methodType;

    @SerializedName("duration")
    @Expose
    private Long duration;

    @SerializedName("restoreScene")
    @Expose
    private String restoreScene;

    @SerializedName("privacyVer")
    @Expose
    private Long privacyVer;

    @SerializedName("showTime")
    @Expose
    private Long showTime;

    @SerializedName("sceneInfo")
    @Expose
    private String sceneInfo;

    @SerializedName("installDetailType")
    @Expose
    private String installDetailType;

    @SerializedName("taskId")
    @Expose
    private String taskId;

    @SerializedName("sceneType")
    @Expose
    private Integer sceneType;

    @SerializedName("operationType")
    @Expose
    private Integer operationType;

    @SerializedName("searchScene")
    @Expose
    private Integer searchScene;

    @SerializedName("searchWord")
    @Expose
    private String searchWord;

    @SerializedName("searchFrom")
    @Expose
    private String searchFrom;

    /**
     * The no-argument form passes 0 to BaseEvent; the other forwards its value unchanged.
     */
    public PromotionEventBean() {
        super(0);
    }

    public PromotionEventBean(int value) {
        super(value);
    }

    public final void setSearchFrom(String searchFrom) {
        this.searchFrom = searchFrom;
    }

    public final void setSearchScene(Integer searchScene) {
        this.searchScene = searchScene;
    }

    public final void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public final void setShowTime(Long showTime) {
        this.showTime = showTime;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public final void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public final void setUpdateOnWifi(Integer updateOnWifi) {
        this.updateOnWifi = updateOnWifi;
    }

    public final void setVerCode(Long verCode) {
        this.verCode = verCode;
    }

    /**
     * The only getter, so pkgName is the one field other code can read back from a built bean.
     */
    public final String getPkgName() {
        return this.pkgName;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppSource(Integer appSource) {
        this.appSource = appSource;
    }

    public final void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    public final void setDhSessionId(String dhSessionId) {
        this.dhSessionId = dhSessionId;
    }

    public final void setDownloadFileSize(Long downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Like every other field, event is nullable, so a bean sent without it carries no event key at
     * all.
     */
    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setExtra(PromotionExtra extra) {
        this.extra = extra;
    }

    public final void setInstallCoastTime(Long installCoastTime) {
        this.installCoastTime = installCoastTime;
    }

    public final void setInstallDetailType(String installDetailType) {
        this.installDetailType = installDetailType;
    }

    public final void setInstallType(Integer installType) {
        this.installType = installType;
    }

    public final void setLaunchFrom(String launchFrom) {
        this.launchFrom = launchFrom;
    }

    public final void setLogicalSource(String logicalSource) {
        this.logicalSource = logicalSource;
    }

    public final void setMethodType(Integer methodType) {
        this.methodType = methodType;
    }

    public final void setOldVerCode(Long oldVerCode) {
        this.oldVerCode = oldVerCode;
    }

    public final void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public final void setPauseType(Integer pauseType) {
        this.pauseType = pauseType;
    }

    /**
     * Setting null removes pkgName from the JSON and makes getPkgName return null, because no
     * check is made here.
     */
    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setPrivacyVer(Long privacyVer) {
        this.privacyVer = privacyVer;
    }

    public final void setRestoreScene(String restoreScene) {
        this.restoreScene = restoreScene;
    }

    public final void setResult(Integer result) {
        this.result = result;
    }

    public final void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public final void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }
}

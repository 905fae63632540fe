/*
 * Promotion event carrying download figures for one app: total and finished byte counts, elapsed
 * time and a stage type, each written under a JSON key that differs from its Java name.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class AppDownloadSpeedEvent extends PromotionEventBean {
    /**
     * Boxed Long, so a size that was never set stays null and is left out of default Gson output.
     */
    @SerializedName("totalBytes")
    @Expose
    private Long appSize;

    @SerializedName("finishBytes")
    @Expose
    private Long downloadSize;

    @SerializedName("downloadTime")
    @Expose
    private Long downloadTime;

    /**
     * Written to JSON as stageType.
     */
    @SerializedName("stageType")
    @Expose
    private Integer downloadSceneType;

    /**
     * Relies on PromotionEventBean's own no-arg constructor rather than passing any flags.
     */
    public AppDownloadSpeedEvent() {
    }

    public final Long getDownloadSize() {
        return downloadSize;
    }

    public final Long getDownloadTime() {
        return downloadTime;
    }

    public final void setAppSize(Long appSize) {
        this.appSize = appSize;
    }

    public final void setDownloadSceneType(Integer downloadSceneType) {
        this.downloadSceneType = downloadSceneType;
    }

    public final void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public final void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Forwards flags unchanged to the PromotionEventBean constructor.
     */
    public AppDownloadSpeedEvent(int flags) {
        super(flags);
    }
}

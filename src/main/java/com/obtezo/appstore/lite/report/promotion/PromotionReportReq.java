/*
 * Builds the request body for one promotion event: the constructor wraps the given bean as the
 * single entry of the active list and attaches terminal info under base. That terminal info is
 * gathered from the root application context when the request is constructed, not when it is sent.
 */
package com.obtezo.appstore.lite.report.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.app.MarketApplication;
import com.obtezo.appstore.lite.network.SenderDataProvider;
import com.obtezo.appstore.lite.network.data.TerminalInfo;

import java.util.List;

import app.context.AppContextHolder;

public final class PromotionReportReq {
    @SerializedName("source")
    @Expose
    private String source = "droi+";

    @SerializedName("base")
    @Expose
    private TerminalInfo terminalInfo;

    @SerializedName("active")
    @Expose
    private List<PromotionEventBean> eventList;

    public PromotionReportReq(PromotionEventBean event) {
        this.eventList = AppContextHolder.listOf(new PromotionEventBean[]{event});
        this.terminalInfo = SenderDataProvider.generateTerminalInfo(MarketApplication.getRootContext());
        this.source = "droi+";
    }
}

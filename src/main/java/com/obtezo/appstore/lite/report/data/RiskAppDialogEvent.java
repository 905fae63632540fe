/*
 * Promotion event with a dialog type, a reported app list and a click type; all three are nullable
 * and start null, so default Gson output drops them until they hold values.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class RiskAppDialogEvent extends PromotionEventBean {
    @SerializedName("dialogType")
    @Expose
    private Integer dialogType;

    @SerializedName("reportAppList")
    @Expose
    private String reportAppList;

    @SerializedName("clickType")
    @Expose
    private Integer clickType;

}

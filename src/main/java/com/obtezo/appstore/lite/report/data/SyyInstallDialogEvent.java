/*
 * Promotion event holding a single click type, which starts at -1 so a report sent before
 * setClickType carries -1 rather than 0.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class SyyInstallDialogEvent extends PromotionEventBean {
    @SerializedName("clickType")
    @Expose
    private int clickType = -1;

    public final void setClickType(int clickType) {
        this.clickType = clickType;
    }
}

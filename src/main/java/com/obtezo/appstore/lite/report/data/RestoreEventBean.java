/*
 * Promotion event carrying one restore type, a boxed Integer that stays null and is omitted from
 * default Gson output until set.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class RestoreEventBean extends PromotionEventBean {
    @SerializedName("restoreType")
    @Expose
    private Integer restoreType;

    public RestoreEventBean() {
    }

    public final void setRestoreType(Integer restoreType) {
        this.restoreType = restoreType;
    }

    /**
     * Hands flags unchanged to PromotionEventBean.
     */
    public RestoreEventBean(int flags) {
        super(flags);
    }
}

/*
 * Promotion event that names a clicked entrance, serialized as entranceName alongside the
 * PromotionEventBean fields.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class EntranceClickEvent extends PromotionEventBean {
    @SerializedName("entranceName")
    @Expose
    private String entranceName;

    public EntranceClickEvent() {
    }

    public final void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    /**
     * Passes flags straight to PromotionEventBean.
     */
    public EntranceClickEvent(int flags) {
        super(flags);
    }
}

/*
 * Promotion event recording which switch changed and its resulting state, as two boxed Integers
 * serialized by Gson.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean;

public final class SwitchButtonEvent extends PromotionEventBean {
    @SerializedName("switchType")
    @Expose
    private Integer switchType;

    @SerializedName("switchState")
    @Expose
    private Integer switchState;

    public SwitchButtonEvent() {
    }

    public final void setSwitchState(Integer switchState) {
        this.switchState = switchState;
    }

    public final void setSwitchType(Integer switchType) {
        this.switchType = switchType;
    }

    /**
     * Forwards flags to PromotionEventBean, while the no-arg constructor uses that class's own
     * no-arg constructor.
     */
    public SwitchButtonEvent(int flags) {
        super(flags);
    }
}

/*
 * Holds the error details nested under extra in promotion events: errorMsg is marked @Expose,
 * while errorCode has none, so a Gson limited to exposed fields leaves errorCode out.
 */
package com.obtezo.appstore.lite.report.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PromotionExtra {
    private Integer errorCode;

    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;

    public PromotionExtra() {}

    public PromotionExtra(int value) {}

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

/*
 * Request body with a phone string and a validate string, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SendCaptchaReq extends BaseReq {
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept as an opaque string that this class neither builds nor checks.
     */
    @SerializedName("validate")
    @Expose
    private String validate;

    public final String getPhone() {
        return this.phone;
    }

    public final String getValidate() {
        return this.validate;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setValidate(String validate) {
        this.validate = validate;
    }
}

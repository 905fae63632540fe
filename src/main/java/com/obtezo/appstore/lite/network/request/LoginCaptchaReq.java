/*
 * Request body that pairs a phone string with a code string, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LoginCaptchaReq extends BaseReq {
    /**
     * Both fields stay null until set; nothing here checks their format or length.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("phone")
    @Expose
    private String phone;

    public final String getCode() {
        return this.code;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}

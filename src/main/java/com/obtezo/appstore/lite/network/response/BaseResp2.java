/*
 * Gson-mapped response envelope holding a status code, a message and a typed payload; code starts
 * at 200 and msg at empty, so a response whose JSON lacks those keys still reads as successful.
 */
package com.obtezo.appstore.lite.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResp2<T> {
    @SerializedName("code")
    @Expose
    private int code = 200;

    @SerializedName("msg")
    @Expose
    private String msg = "";

    @SerializedName("data")
    @Expose
    private T data;

    public final T getData() {
        return data;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Success means exactly code 200; any other value, including one set through setCode, makes
     * this false even when data is present.
     */
    public final boolean isSuccess() {
        return code == 200;
    }
}

/*
 * Checked exception that carries a numeric error code, a message and a payload object; the code
 * and message can be changed after construction, but the payload cannot.
 */
package com.obtezo.appstore.lite.network.listener;

public final class ApiException extends Exception {

    private int errCode;
    private String errMsg;
    private final Object data;


    public ApiException(int errCode, String errMsg, Object data) {
        // getMessage() keeps this first message, so a later setErrMsg changes only getErrMsg and
        // not getMessage.
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}

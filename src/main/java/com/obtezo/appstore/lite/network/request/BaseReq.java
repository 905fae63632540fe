/*
 * Base for request bodies: each subclass sends this terminal info under the JSON key tInfo
 * alongside its own fields.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.network.data.TerminalInfo;

public class BaseReq {
    @SerializedName("tInfo")
    @Expose
    private TerminalInfo terminalInfo;

    public final TerminalInfo getTerminalInfo() {
        return this.terminalInfo;
    }

    public final void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}

/*
 * Request body for one package's details: the package name as pName, an int resource type and a
 * trackData string, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetApkDetailReq extends BaseReq {
    /**
     * The Java field packageName is sent under the JSON key pName, as set by the annotation.
     */
    @SerializedName("pName")
    @Expose
    private String packageName;
    /**
     * Primitive int, so an unset value is sent as 0 and never left out.
     */
    @SerializedName("resType")
    @Expose
    private int resType;
    @SerializedName("trackData")
    @Expose
    private String trackData;

    public GetApkDetailReq() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getResType() {
        return this.resType;
    }

    public String getTrackData() {
        return this.trackData;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }
}

/*
 * Holds a version name and a numeric version code in public, mutable fields and renders them as
 * readable text, listing the code before the name.
 */
package com.huawei.appgallery.agd.api;

import ipc.migrate.StringUtils2;

public class MarketInfo {

    public String versionName;
    public int versionCode;

    public MarketInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return StringUtils2.concat(new StringBuilder("MarketInfo{, versionCode=").append(this.versionCode).append(", versionName='"),
                this.versionName, "'}");
    }
}

/*
 * Request body with a package type and a package version, plus the inherited tInfo.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserAgreementUpdateReq extends BaseReq {
    /**
     * Boxed Integer and Long, so an unset value stays null and, with Gson's default settings, is
     * left out of the JSON rather than sent as 0.
     */
    @SerializedName("pkgType")
    @Expose
    private Integer pkgType;
    @SerializedName("pkgVersion")
    @Expose
    private Long pkgVersion;

    public final Integer getPkgType() {
        return this.pkgType;
    }

    public final Long getPkgVersion() {
        return this.pkgVersion;
    }

    public final void setPkgType(Integer pkgType) {
        this.pkgType = pkgType;
    }

    public final void setPkgVersion(Long pkgVersion) {
        this.pkgVersion = pkgVersion;
    }
}

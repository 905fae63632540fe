/*
 * Stands in for HMS GRS's GrsBaseInfo (com.huawei.hms.framework.network.grs), which no registry
 * serves: a small working replacement written from its callers. The app name and the countries a
 * lookup is made for.
 */
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String appName = "";
    private String serCountry = "";
    private String regCountry = "";
    private String issueCountry = "";

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    /** Tells lookups for different apps or countries apart (a cache key). */
    public String uniqueCode() {
        return appName + "#" + serCountry + "#" + regCountry + "#" + issueCountry;
    }
}

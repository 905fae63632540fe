/*
 * Wraps one AppDetailData under the JSON key "appDetail", built from name, package, id and index;
 * the no-arg constructor passes four nulls, so the field starts non-null.
 */
package app.config.json;

import app.model2.AppDetailData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppDetailBean {
    @SerializedName("appDetail")
    @Expose
    private AppDetailData appDetail;

    public AppDetailBean() {
        this(null, null, null, null);
    }

    public AppDetailBean(String appName, String packageName, Long appId, Integer appIndex) {
        appDetail = new AppDetailData(appName, packageName, appId, appIndex);
    }
}

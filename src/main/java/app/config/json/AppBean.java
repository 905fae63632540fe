/*
 * Wraps one AppData under the JSON key "app1"; the no-arg constructor still builds AppData,
 * passing a null name and id.
 */
package app.config.json;

import app.model2.AppData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppBean {
    @SerializedName("app1")
    @Expose
    private AppData app1;

    public AppBean() {
        this(null, null);
    }

    public AppBean(String appName, Integer appId) {
        app1 = new AppData(appName, appId);
    }
}

/*
 * Wraps one AutoUpdateData under the JSON key "autoupdate"; the no-arg constructor still builds
 * it, with a null name.
 */
package app.config.json;

import app.model2.AutoUpdateData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AutoUpdateBean {
    @SerializedName("autoupdate")
    @Expose
    private AutoUpdateData autoupdate;

    public AutoUpdateBean() {
        this(null);
    }

    public AutoUpdateBean(String name) {
        autoupdate = new AutoUpdateData(name);
    }
}

/*
 * Wraps one UpdateCheckData under the JSON key "updatecheck"; the no-arg constructor builds it
 * with a null name, so the field starts non-null.
 */
package app.config.json;

import app.model2.UpdateCheckData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UpdateCheckBean {
    @SerializedName("updatecheck")
    @Expose
    private UpdateCheckData updatecheck;

    public UpdateCheckBean() {
        this(null);
    }

    public UpdateCheckBean(String name) {
        updatecheck = new UpdateCheckData(name);
    }
}

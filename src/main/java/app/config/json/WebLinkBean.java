/*
 * Wraps one WebLinkData under the JSON key "weblink1", from a name and an id; the no-arg
 * constructor passes null for both.
 */
package app.config.json;

import app.model2.WebLinkData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WebLinkBean {
    @SerializedName("weblink1")
    @Expose
    private WebLinkData weblink1;

    public WebLinkBean() {
        this(null, null);
    }

    public WebLinkBean(String linkName, Integer linkId) {
        weblink1 = new WebLinkData(linkName, linkId);
    }
}

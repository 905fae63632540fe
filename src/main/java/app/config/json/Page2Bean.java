/*
 * Wraps one Page under the JSON key "page2", built from an id and two URLs; the no-arg constructor
 * passes null for all three.
 */
package app.config.json;

import app.model2.Page;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Page2Bean {
    @SerializedName("page2")
    @Expose
    private Page page2;

    public Page2Bean() {
        this(null, null, null);
    }

    public Page2Bean(Long pageId, String pcUrl, String androidUrl) {
        page2 = new Page(pageId, pcUrl, androidUrl);
    }
}

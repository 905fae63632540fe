/*
 * Wraps one Page under the JSON key "page1", built from an id and two URLs; the no-arg constructor
 * passes null for all three.
 */
package app.config.json;

import app.model2.Page;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Page1Bean {
    @SerializedName("page1")
    @Expose
    private Page page1;

    public Page1Bean() {
        this(null, null, null);
    }

    public Page1Bean(Long pageId, String pcUrl, String androidUrl) {
        page1 = new Page(pageId, pcUrl, androidUrl);
    }
}

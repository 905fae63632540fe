/*
 * Wraps one CategoryData under the JSON key "category1"; the no-arg constructor builds it with a
 * null id and name, so the field starts non-null.
 */
package app.config.json;

import app.model2.CategoryData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Category1Bean {
    @SerializedName("category1")
    @Expose
    private CategoryData category1;

    public Category1Bean() {
        this(null, null);
    }

    public Category1Bean(Long categoryId, String categoryName) {
        category1 = new CategoryData(categoryId, categoryName);
    }
}

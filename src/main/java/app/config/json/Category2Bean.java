/*
 * Wraps one CategoryData under the JSON key "category2"; the no-arg constructor builds it with a
 * null id and name, so the field starts non-null.
 */
package app.config.json;

import app.model2.CategoryData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Category2Bean {
    @SerializedName("category2")
    @Expose
    private CategoryData category2;

    public Category2Bean() {
        this(null, null);
    }

    public Category2Bean(Long categoryId, String categoryName) {
        category2 = new CategoryData(categoryId, categoryName);
    }
}

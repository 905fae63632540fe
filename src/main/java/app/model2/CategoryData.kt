/*
 * Pairs a numeric id with a name from JSON, and both default to null.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("id") @Expose private val id: Long? = null,
    @SerializedName("name") @Expose private val name: String? = null
)

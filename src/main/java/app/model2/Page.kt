package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a page in a report's scene list; id, name and code stay null when absent.
 */
data class Page(
    @SerializedName("id") @Expose private val id: Long? = null,
    @SerializedName("name") @Expose private val name: String? = null,
    @SerializedName("code") @Expose private val code: String? = null
)

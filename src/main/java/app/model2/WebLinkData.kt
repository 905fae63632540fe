/*
 * Holds a name and a position that Gson maps from JSON keys, and both default to null.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebLinkData(
    @SerializedName("name") @Expose private val name: String? = null,
    @SerializedName("position") @Expose private val position: Int? = null
)

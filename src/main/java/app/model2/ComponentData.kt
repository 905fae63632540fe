/*
 * Holds a string id, a name and a position from JSON. All three are nullable with null defaults.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ComponentData(
    @SerializedName("id") @Expose private val id: String? = null,
    @SerializedName("name") @Expose private val name: String? = null,
    @SerializedName("position") @Expose private val position: Int? = null
)

/*
 * Carries one trigger string that Gson reads from JSON, null when absent.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCheckData(
    @SerializedName("trigger") @Expose private val trigger: String? = null
)

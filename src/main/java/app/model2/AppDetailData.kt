/*
 * Holds an app's name, package name, version code and source that Gson fills from JSON. Every
 * field is nullable and defaults to null.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppDetailData(
    @SerializedName("name") @Expose private val name: String? = null,
    @SerializedName("pkgName") @Expose private val pkgName: String? = null,
    @SerializedName("versionCode") @Expose private val versionCode: Long? = null,
    @SerializedName("appSource") @Expose private val appSource: Int? = null
)

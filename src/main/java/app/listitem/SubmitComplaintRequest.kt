package app.listitem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.network.request.BaseReq

/**
 * A complaint about an app (message code 101146): the complaint type, the description, the
 * uploaded screenshot URLs, how to reach the user, and the app it is about.
 */
class SubmitComplaintRequest(
    @Expose @SerializedName("type") var type: Int,
    @Expose @SerializedName("desc") var desc: String?,
    @Expose @SerializedName("pics") var pics: List<String>?,
    @Expose @SerializedName("contact") var contact: String?,
    @Expose @SerializedName("pkgName") var pkgName: String?,
    @Expose @SerializedName("appName") var appName: String?,
    @Expose @SerializedName("verName") var versionName: String?
) : BaseReq()

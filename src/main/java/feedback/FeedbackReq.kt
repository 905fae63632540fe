/*
 * Request body for submitting feedback. Each field carries @Expose and a @SerializedName that
 * gives its JSON key, so the wire names (category, content, contact, picsUrl, logPath,
 * packageName, appLogPath) differ from property names such as typeCode and desc. Renaming a
 * property leaves its key unchanged.
 */
package feedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.network.request.BaseReq

data class FeedbackReq(
    @SerializedName("category")
    @Expose
    val typeCode: String,//问题类别码
    @SerializedName("content")
    @Expose
    val desc: String,//反馈内容
    @SerializedName("contact")
    @Expose
    val contact: String?,//联系方式
    @SerializedName("picsUrl")
    @Expose
    val imageUrlList: ArrayList<String>?,//图片地址
    @SerializedName("logPath")
    @Expose
    val logPath: String?,//日志地址
    @SerializedName("packageName")
    @Expose
    val packageName: String?,//应用包名
    @SerializedName("appLogPath")
    @Expose
    val appLogPath: String?//应用日志路径
) : BaseReq() {
    /**
     * Prints every constructor property in declaration order; nullable properties that are unset
     * print as the text null.
     */
    override fun toString(): String {
        return buildString {
            append("FeedbackReq(")
            append("typeCode=$typeCode, ")
            append("desc=$desc, ")
            append("contact=$contact, ")
            append("imageUrlList=$imageUrlList, ")
            append("logPath=$logPath, ")
            append("packageName=$packageName, ")
            append("appLogPath=$appLogPath)")
        }
    }
}

package feedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.network.request.BaseReq

/**
 * User feedback (message code 101144): the feedback type, the text, how to reach the user, the
 * uploaded screenshot URLs, and for a task report (type 301) its title and content.
 */
class SubmitFeedbackRequest(
    @Expose @SerializedName("type") var type: String,
    @Expose @SerializedName("content") var content: String?,
    @Expose @SerializedName("contact") var contact: String?,
    @Expose @SerializedName("reportIds") var reportIds: List<String>?,
    @Expose @SerializedName("taskInfo") var taskInfo: String?,
    @Expose @SerializedName("taskContent") var taskContent: String?,
    @Expose @SerializedName("extra") var extra: String?
) : BaseReq()

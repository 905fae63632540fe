/*
 * Page-view report event. The constructor values are private and reach JSON only through their
 * @Expose annotations.
 */
package com.obtezo.appstore.lite.report.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.update2.DebugLogUtil

class PageShowEvent(
    @Expose @SerializedName("pageId") private val pageId: Long,

    @Expose @SerializedName("pageName") private val pageName: String?,

    @Expose @SerializedName("showTime") private val showTime: Long,

    @Expose @SerializedName("dhSessionId") private var dhSessionId: String?
) : BaseEvent() {
    @Expose @SerializedName("event") private var event: String? = null

    /**
     * 用户会话
     */
    @Expose @SerializedName("sessionId") private var sessionId: String? = null

    /**
     * event is always set to pageShow. When DebugLogUtil has no session id, sessionId becomes an
     * empty string instead of null.
     */
    init {
        event = "pageShow"
        sessionId = DebugLogUtil.getSessionId() ?: ""
    }


}

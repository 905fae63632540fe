/*
 * Report event for one API call. It holds the API code, the start and end times, the HTTP status
 * and the error text. BaseEvent supplies the id, creation time and call-source fields.
 */
package com.obtezo.appstore.lite.report.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HttpRequestEvent(
    @Expose @SerializedName("event") var event: String? = null,

    /**
     * 接口编码
     */
    @Expose @SerializedName("apiCode") var apiCode: Int? = null,

    /**
     *请求开始时间
     */
    @Expose @SerializedName("startTime") var startTime: Long? = null,

    /**
     *请求结束时间
     */
    @Expose @SerializedName("endTime") var endTime: Long? = null,

    /**
     *Http请求状态码
     */
    @Expose @SerializedName("httpCode") var httpCode: Int? = null,

    /**
     *Http请求错误
     */
    @Expose @SerializedName("errorMsg") var errorMsg: String? = null
) : BaseEvent() {
    /**
     * Stores the fixed name mainApiRequest in event.
     */
    fun setMainApiRequestEvent(eventName: String) {
        event = "mainApiRequest"
    }

}

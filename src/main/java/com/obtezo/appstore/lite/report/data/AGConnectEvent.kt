/*
 * Report event that carries a name, a timer count and a result code. BaseEvent adds the id, time
 * and call-source fields when the event is created.
 */
package com.obtezo.appstore.lite.report.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AGConnectEvent(
    @Expose @SerializedName("event") var event: String? = null,

    @Expose @SerializedName("agdConnectTimers") var agdConnectTimers: Int? = null,

    @Expose @SerializedName("result") var result: Int? = null
) : BaseEvent()

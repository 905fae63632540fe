/*
 * Startup timing report. The Kotlin property names differ from the JSON keys; for example,
 * applicationStartTime is written as appCreateTime and homePageShowTime as mainPageShowTime. Every
 * time field is nullable, so stages that were never recorded stay null.
 */
package com.obtezo.appstore.lite.report.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeStartupTimeEvent(
    @Expose @SerializedName("event") var event: String? = null,

    @Expose @SerializedName("appCreateTime") var applicationStartTime: Long? = null,

    @Expose @SerializedName("mainCreateTime") var homePageStartTime: Long? = null,

    @Expose @SerializedName("mainDataReqTime") var homePageDataStartTime: Long? = null,

    @Expose @SerializedName("defDataRespTime") var homePageDefDataEndTime: Long? = null,

    @Expose @SerializedName("mainDataRespTime") var homePageDataEndTime: Long? = null,

    @Expose @SerializedName("mainPageShowTime") var homePageShowTime: Long? = null
) : BaseEvent() {
    /**
     * Stores the fixed name appStartupTime in event.
     */
    fun setAppStartupEvent(eventName: String) {
        event = "appStartupTime"
    }
}

/*
 * Crash report event with a name, a stack trace and a front type. It overrides eventCode so that
 * EventDispatch handles it as a crash.
 */
package com.obtezo.appstore.lite.report.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CrashEvent(
    @Expose @SerializedName("event") var event: String? = null,

    @Expose @SerializedName("stackTrace") var stackTrace: String? = null,

    @Expose @SerializedName("frontType") var frontType: Int? = null
) : BaseEvent() {
    /**
     * Returns the crash code instead of BaseEvent's normal code.
     */
    override val eventCode: Int
        get() = EVENT_CODE_CRASH

    fun setCrashEventName(eventName: String) {
        event = "crashMessage"
    }

    fun resetFrontType() {
        frontType = 0
    }
}

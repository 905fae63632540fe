package com.obtezo.appstore.lite.report.data

import config.AuthorizationChecker
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID

open class BaseEvent {
    @Expose @SerializedName("euid") private var euid: String = ""

    @Expose @SerializedName("time") private var time: Long = 0

    @Expose @SerializedName("callType") private var callType: String = ""

    @Expose @SerializedName("callInfo") private var callInfo: String = ""

    /**
     * How EventDispatch files the event: crash events go to their own log and are sent at once.
     * Not serialized.
     */
    open val eventCode: Int
        get() = EVENT_CODE_NORMAL

    constructor()

    /**
     * The Java events pass an int here; it does not change the event.
     */
    constructor(flags: Int)

    init {
        // Every event gets a fresh 32-character hex id, since the dashes are removed.
        euid = UUID.randomUUID().toString().replace("-", "")
        // The creation time is stamped by default; setTime replaces it.
        time = System.currentTimeMillis()
        // A null value becomes an empty string so the fields are never null.
        callType = AuthorizationChecker.callSource ?: ""
        callInfo = AuthorizationChecker.callInfoJson ?: ""
    }

    fun setTime(time: Long) {
        this.time = time
    }

    companion object {
        const val EVENT_CODE_NORMAL = 0
        const val EVENT_CODE_CRASH = 1
    }
}

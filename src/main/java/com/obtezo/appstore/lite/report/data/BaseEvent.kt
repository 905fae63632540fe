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

    init {
        // Every event gets a fresh 32-character hex id, since the dashes are removed.
        euid = UUID.randomUUID().toString().replace("-", "")
        // The creation time is stamped by default; setTime replaces it.
        time = System.currentTimeMillis()
        // A null value becomes an empty string so the fields are never null.
        callType = AuthorizationChecker.callTypeName ?: ""
        callInfo = AuthorizationChecker.callInfoText ?: ""
    }

    fun setTime(time: Long) {
        this.time = time
    }
}

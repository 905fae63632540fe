package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Deletes the signed-in account; code is the captcha sent to the account's phone.
 */
data class UnregisterReq(
    @Expose
    @SerializedName("code")
    var code: String? = null
) : BaseReq()

package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Suggestions for the text typed so far, sent under the same key as the search itself.
 */
data class SearchPreReq(
    @Expose
    @SerializedName("key")
    var key: String = ""
) : BaseReq()

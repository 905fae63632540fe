/*
 * Request that lists package names for a scenario, sent as pkgNameList and scenario, with
 * pageIndex defaulting to 0.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HotAppInfoListReq(
    @Expose
    @SerializedName("pkgNameList")
    var pkgNameList: List<String>,
    @Expose
    @SerializedName("scenario")
    var scenario: String,
    @Expose
    @SerializedName("pageIndex")
    var pageIndex: Int = 0
) : BaseReq()

/*
 * Request body that wraps a list of ReportAppBean entries and sends it as the JSON array
 * riskAppsList.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportAppListReq(
        @SerializedName("riskAppsList")
        @Expose
        var riskAppsList: List<ReportAppBean>,
) : BaseReq()

/*
 * Holds a response's riskAppList, a list of ReportAppBean entries.
 */
package com.obtezo.appstore.lite.network.response

import com.obtezo.appstore.lite.network.request.ReportAppBean

data class ReportAppListResp(var riskAppList:List<ReportAppBean>)

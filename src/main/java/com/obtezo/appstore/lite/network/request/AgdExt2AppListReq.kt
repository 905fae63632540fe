/*
 * Paged search request whose keyword, start index and page size go out as key, start and pSize;
 * both numbers default to 0.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AgdExt2AppListReq(
    @Expose
    @SerializedName("key")
    var searchWords: String? = null,
    @Expose
    @SerializedName("start")
    var pageIndex: Int = 0,
    @Expose
    @SerializedName("pSize")
    var pageSize: Int = 0
) : BaseReq()

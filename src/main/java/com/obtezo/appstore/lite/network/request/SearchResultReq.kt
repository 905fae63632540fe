/*
 * Search request body holding the query key, start position, page size and data source, serialized
 * by Gson.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * start defaults to 0 and pageSize to 16, and pageSize is written to JSON as pSize.
 */
data class SearchResultReq(
    @SerializedName("key")
    @Expose
    var key: String,
    @SerializedName("start")
    @Expose
    var start: Int = 0,
    @SerializedName("pSize")
    @Expose
    var pageSize: Int = 16,
    @SerializedName("dataSource")
    @Expose
    var dataSource: String,
) : BaseReq()

/*
 * Request for one page of a home list; all four fields are required and non-null, and the
 * installed package names go out as installedPkgNames.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeHotListReq(
    @Expose
    @SerializedName("pageContext")
    var pageContext: String,
    @Expose
    @SerializedName("dataSource")
    var dataSource: String,
    @Expose
    @SerializedName("pageNum")
    var pageNum: Int,
    @Expose
    @SerializedName("installedPkgNames")
    var installedPkgNames: List<String>
) : BaseReq()

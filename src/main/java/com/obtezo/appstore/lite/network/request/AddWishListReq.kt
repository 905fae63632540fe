/*
 * Body for adding a wish-list entry, sent by Gson under the names wishApkName, desc and pics;
 * every field may stay null.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddWishListReq(
    @Expose
    @SerializedName("wishApkName")
    var appName: String? = null,
    @Expose
    @SerializedName("desc")
    var appDesc: String? = null,
    @Expose
    @SerializedName("pics")
    var pics: List<String>? = null
) : BaseReq()

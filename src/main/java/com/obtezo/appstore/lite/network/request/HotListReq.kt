/*
 * Request body carrying a rank type, which Gson writes under the JSON key rankType.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HotListReq (
        @SerializedName("rankType")
        @Expose
        var rankType:String,
):BaseReq()

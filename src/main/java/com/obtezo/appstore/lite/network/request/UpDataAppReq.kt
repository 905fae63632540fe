/*
 * Request body describing one app by package name, appSizeHash, apkUrl and integer apkType, plus
 * an optional extra string.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * extra is the only nullable field, and with Gson's default settings a null extra is left out of
 * the JSON.
 */
data class UpDataAppReq(
        @SerializedName("packageName")
        @Expose
        var packageName: String,
        @SerializedName("appSizeHash")
        @Expose
        var appSizeHash:String,
        @SerializedName("apkUrl")
        @Expose
        var apkUrl: String,
        @SerializedName("apkType")
        @Expose
        var apkType:Int,
        @SerializedName("extra")
        @Expose
        var extra:String?,
) : BaseReq()

/*
 * Pairs an app's package name with its appSizeHash string, forming one entry in a reported app
 * list.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are read-only and non-null, unlike the mutable var fields in the request classes.
 */
data class ReportAppBean(
        @SerializedName("packageName")
        @Expose
        val packageName: String,

        @SerializedName("appSizeHash")
        @Expose
        val appSizeHash: String,
)

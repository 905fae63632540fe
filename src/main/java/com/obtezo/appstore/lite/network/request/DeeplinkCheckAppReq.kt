/*
 * Request that sends one nullable package name under the key packageName.
 */
package com.obtezo.appstore.lite.network.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeeplinkCheckAppReq(@Expose
                              @SerializedName("packageName")
                              var packageName: String? = null) : BaseReq()

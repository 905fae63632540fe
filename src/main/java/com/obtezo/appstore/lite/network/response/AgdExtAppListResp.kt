/*
 * Holds the app list of a response, which may be null.
 */
package com.obtezo.appstore.lite.network.response

import com.obtezo.appstore.lite.network.data.AppInfoBto

data class AgdExtAppListResp(
    var appList: List<AppInfoBto>? = null    //应用列表
)

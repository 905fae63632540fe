/*
 * Wraps an optional list of permission groups, null by default.
 */
package com.obtezo.appstore.lite.network.response

import com.obtezo.appstore.lite.network.data.PermissionGroupBean

data class PermissionListBean(var permission:List<PermissionGroupBean>? = null)

/*
 * Holds object-storage client settings and credentials; every field is optional and defaults to
 * null.
 */
package com.obtezo.appstore.lite.network.response

data class ObsClientInfoResp(

    val access: String? = null,
    val secret: String? = null,
    val securitytoken: String? = null,
    val endpoint: String? = null,
    val bucketname: String? = null,
    val objectname: String? = null,
    val riskApkFolder: String? = null,
    val expires_at: String? = null
)

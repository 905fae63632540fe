package com.obtezo.appstore.lite.apprestore.data

/**
 * What the migrate service shows of one backed-up app: its icon as Base64, or an error code
 * other than 0 when it has none.
 */
data class AppDisplayInfo(var packageName: String?, var errorCode: Int, var appIcon: String?)

package com.obtezo.appstore.lite.apprestore.data

/**
 * The migrate service's answer to a display-info query: a result code and the JSON list of
 * AppDisplayInfo.
 */
data class AppDisplayInfos(var resultCode: Int, var resultJson: String?)

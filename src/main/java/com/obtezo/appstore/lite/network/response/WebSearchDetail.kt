/*
 * Mutable holder for one entry's site code, deeplink, icon URL, title and button text; it extends
 * ExposureTimer.
 */
package com.obtezo.appstore.lite.network.response

import app.exposure.ExposureTimer

data class WebSearchDetail(
    var site: Int = 0,
    var deeplink: String?,
    var iconUrl: String?,
    var title: String?,
    var buttonText: String?
) : ExposureTimer()

/*
 * Holds the system NotificationManager, fetched once from the root context when the object first
 * loads, plus a default notification id of 0.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.app.NotificationManager
import android.content.Context
import com.obtezo.appstore.lite.app.MarketApplication

object NotificationUtils {
    private val notificationManager =
        MarketApplication.getRootContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @JvmField
    val defaultNotificationId: Int = 0
}

/*
 * Stateless helpers: loadIcon shows an icon through BitmapIconLoader, and describe shortens an
 * icon for log lines.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.app.Activity
import android.widget.ImageView
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * Icons of backed-up apps, which the migrate service keeps as Base64.
 */
object RestoreImageLoader {
    /**
     * Loads the icon of the backed-up app into iv; when the service has none, the installed app's
     * icon is shown. showNow makes the view visible at once instead of after the load.
     */
    fun loadIcon(activity: Activity, iv: ImageView, packageName: String?, showNow: Boolean) {
        BitmapIconLoader.showAppIcon(activity, iv, AppInfoBto().apply { this.packageName = packageName })
        // Visibility is set after showAppIcon returns; without showNow it is left as it was.
        if (showNow) {
            iv.visibility = android.view.View.VISIBLE
        }
    }

    /** A short form of an icon for the log: its length, not the Base64 text. */
    fun describe(icon: String?): String = if (icon.isNullOrEmpty()) "none" else "base64(${icon.length})"
}

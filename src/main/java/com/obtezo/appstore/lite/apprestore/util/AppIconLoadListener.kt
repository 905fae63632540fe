/*
 * Handles the outcome of a Glide icon request for one app. When the remote load fails, it logs the
 * package and starts a coroutine on the IO dispatcher that loads the locally installed icon into
 * the same ImageView. When the load succeeds, it leaves the drawable for Glide to apply.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util2.AppLog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obtezo.appstore.lite.network.data.AppInfoBto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppIconLoadListener(
    private val activity: Activity,
    private val iconView: ImageView,
    private val appInfo: AppInfoBto
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        AppLog.logErrorWithTag("c0", "RESTORE>>>  showBitmapIcon>>>  failed pkg = ${appInfo.packageName}")
        // The package name must not be null here; a null throws before any fallback is started.
        val packageName = appInfo.packageName!!
        AppLog.logInfoWithTag("c0", "RESTORE>>> loadLocalIcon>>> pkgName = $packageName")
        // falls back to the locally installed icon in the background
        GlobalScope.launch(Dispatchers.IO, block = LocalIconCoroutine(activity, packageName, iconView, null) as suspend CoroutineScope.() -> Unit)
        // Returning false means Glide also reports the failure to its target in its usual way,
        // alongside the local-icon coroutine.
        return false
    }

    /**
     * Returning false lets Glide set the resource on the target itself.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val drawable = resource
        return false
    }
}

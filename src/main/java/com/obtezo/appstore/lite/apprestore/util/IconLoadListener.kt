/*
 * Glide RequestListener that continues the icon chain started by BitmapIconLoader.showBitmapIcon.
 * Both callbacks only post a task to BitmapIconLoader.mainHandler, which moves the follow-up work
 * out of Glide's callback. Both return false, so Glide still handles the target itself.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.util2.AppLog

class IconLoadListener(
    private val ivIndex: Int,
    private val listIndex: Int,
    private val activity: Activity,
    private val callback: StatusErrorCallback,
    private val appInfoList: ArrayList<AppInfoBto>,
    private val ivList: List<ImageView>
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        AppLog.logInfoWithTag(
            "c0",
             "RESTORE>>> showBitmapIcon>>> loadFailed " + "ivList.size=" + ivList.size + " ivIndex=" + ivIndex + " listIndex=" + listIndex
         )
        // On failure it posts an IconLoadTask built from the view list, the activity, the callback
        // and both indices, without the app list.
        BitmapIconLoader.mainHandler.post(
            IconLoadTask(
                ivList,
                activity,
                callback,
                ivIndex,
                listIndex
            )
        )
        // Returning false lets Glide go on to its own error handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        AppLog.logInfoWithTag(
            "c0",
             "RESTORE>>> showBitmapIcon>>> onResourceReady " + "ivList.size=" + ivList.size + " ivIndex=" + ivIndex + " listIndex=" + listIndex
         )
        // On success it posts an IconShowTask, which also moves the chain on to the next view and
        // app.
        BitmapIconLoader.mainHandler.post(
            IconShowTask(
                activity,
                ivList,
                callback,
                ivIndex,
                listIndex,
                appInfoList
            )
        )
        // Returning false lets Glide set the drawable into the target as usual.
        return false
    }
}

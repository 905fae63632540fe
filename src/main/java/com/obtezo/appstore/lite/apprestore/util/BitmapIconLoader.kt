/*
 * Loads app icons with Glide into a row of ImageViews, one at a time. showBitmapIcon loads
 * appInfoList[listIndex] into ivList[ivIndex] and attaches an IconLoadListener. On success the
 * listener posts an IconShowTask, which calls showBitmapIcon again with both indices advanced. The
 * chain stops when either list runs out or the activity is gone.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.log.UiUtils
import app.util2.AppLog

@SuppressLint("StaticFieldLeak")
object BitmapIconLoader {
    @JvmField
    val mainHandler = Handler()

    @JvmStatic
    fun showBitmapIcon(
        ivIndex: Int,
        listIndex: Int,
        activity: Activity,
        callback: StatusErrorCallback,
        appInfoList: ArrayList<AppInfoBto>,
        ivList: List<ImageView>
    ) {
        AppLog.logInfoWithTag(
            "c0",
             "RESTORE>>> showBitmapIcon>>>" + "ivList.size=" + ivList.size + " appInfoList.size=" + appInfoList.size + "  ivIndex=" + ivIndex + " listIndex=" + listIndex
         )
        // Example: with 3 views and 5 apps, indices 0, 1 and 2 load, and the call with ivIndex 3
        // returns here.
        if (ivList.size <= ivIndex) {
            AppLog.logInfoWithTag(
                "c0",
                 "RESTORE>>> showBitmapIcon>>>" + "ivList.size=" + ivList.size + "   ivIndex=" + ivIndex + "  no ImageView return"
            )
            return
        }
        if (appInfoList.size <= listIndex) {
            AppLog.logInfoWithTag(
                "c0",
                 "RESTORE>>> showBitmapIcon>>> appInfoList.size=" + appInfoList.size + " listIndex=" + listIndex + "  no data return"
            )
            return
        }
        // Glide.with throws for a destroyed activity, so the chain ends here instead.
        if (activity.isDestroyed || activity.isFinishing) {
            AppLog.logInfoWithTag(
                "c0",
                 "RESTORE>>> showBitmapIcon>>> appInfoList.size=" + appInfoList.size + " listIndex=" + listIndex + "  activity is destroyed"
            )
            return
        }
        Glide.with(activity).load(appInfoList[listIndex]).listener(
            IconLoadListener(
                ivIndex,
                listIndex,
                activity,
                callback,
                appInfoList,
                ivList
            )
        ).centerCrop().into(ivList[ivIndex])
    }

    fun showAppIcon(activity: Activity, iv: ImageView, app: AppInfoBto) {
        // Apps without a package name are skipped without touching the view.
        if (AppLog.isBlank(app.packageName)) {
            return
        }
        if (activity.isDestroyed || activity.isFinishing) {
            AppLog.logInfoWithTag(
                "c0",
                 "RESTORE>>> showBitmapIcon>>>context  is destroyed"
            )
            return
        }
        Glide.with(activity).load(app).listener(
            AppIconLoadListener(
                activity,
                iv,
                app
            )
        ).centerCrop().into(iv)
        UiUtils.setGone(iv)
    }
}

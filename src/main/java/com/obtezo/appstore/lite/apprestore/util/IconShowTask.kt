/*
 * Runnable posted after an icon loads. It hands an IconLoadTask for the current indices to the
 * activity's UI thread. It then starts the next load with both indices one higher, reading apps
 * from the allRestoreAppList of RestoreManager.limiter's stats instance rather than from the
 * appInfoList field.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.app.Activity
import android.widget.ImageView
import com.obtezo.appstore.lite.network.data.AppInfoBto

class IconShowTask(
    private val activity: Activity,
    private val ivList: List<ImageView>,
    private val callback: StatusErrorCallback,
    private val ivIndex: Int,
    private val listIndex: Int,
    private val appInfoList: List<AppInfoBto>
) : Runnable {
    override fun run() {
        activity.runOnUiThread(
            IconLoadTask(
                ivList,
                ivIndex,
                callback,
                appInfoList,
                listIndex
            )
        )
        BitmapIconLoader.showBitmapIcon(
            ivIndex + 1,
            listIndex + 1,
            activity,
            callback,
            app.packages.RestoreManager.limiter.getStatsInstance().allRestoreAppList,
            ivList
        )
    }
}

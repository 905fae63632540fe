/*
 * A Runnable that does one of two icon jobs, chosen by which public constructor built it. The
 * Activity constructor sets mode 0, and run hands off to BitmapIconLoader with the next JSON index
 * and the restore manager's full restore list. The list constructor sets mode 1, and run makes the
 * indexed ImageView visible and reports an error for one entry's package through the callback.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.app.Activity
import android.widget.ImageView
import app.log.UiUtils.setVisible
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * target holds an Activity when mode is 0 and a List<AppInfoBto> otherwise; run casts on that
 * basis, and only the two public constructors pair them correctly.
 */
class IconLoadTask private constructor(
    private val mode: Int,
    private val ivList: List<ImageView>,
    private val index: Int,
    private val callback: StatusErrorCallback,
    private val target: Any,
    private val jsonId: Int
) : Runnable {

    /**
     * Argument order differs from the other constructor: index comes second here but fourth there,
     * so swapped Ints compile silently.
     */
    constructor(
        ivList: List<ImageView>,
        index: Int,
        callback: StatusErrorCallback,
        appInfoList: List<AppInfoBto>,
        jsonId: Int
    ) : this(1, ivList, index, callback, appInfoList, jsonId)

    constructor(
        ivList: List<ImageView>,
        activity: Activity,
        callback: StatusErrorCallback,
        index: Int,
        jsonId: Int
    ) : this(0, ivList, index, callback, activity, jsonId)

    override fun run() {
        when (mode) {
            // The loader receives jsonId + 1, so a task built with jsonId 2 asks for entry 3.
            0 -> BitmapIconLoader.showBitmapIcon(
                index,
                jsonId + 1,
                target as Activity,
                callback,
                app.packages.RestoreManager.getRestoreManager().allRestoreAppList,
                ivList
            )

            else -> {
                // An unchecked cast; a list of another element type fails only when packageName is
                // read.
                val appInfoList = target as List<AppInfoBto>
                ivList[index].run {
                    setVisible()
                    callback.onError(index, appInfoList[jsonId].packageName)
                }
            }
        }
    }

}

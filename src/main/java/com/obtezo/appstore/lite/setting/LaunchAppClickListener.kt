/*
 * Click handler that opens the system app-info settings screen, using the holder's package name
 * or, when AppLog.isBlank reports that name blank, the name from packageInfo.
 */
package com.obtezo.appstore.lite.setting

import android.content.pm.PackageInfo
import android.view.View
import kotlin.jvm.internal.Lambda
import appmanage.AppManageItem
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

class LaunchAppClickListener(
    private val holder: AppManageItem,
    private val adapter: AppManageAdapter,
    private val packageInfo: PackageInfo?
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        if (AppLog.isBlank(holder.packageName)) {
            val context = adapter.activity
            // In this branch packageInfo must be non-null, because the !! operator throws
            // NullPointerException otherwise.
            CommonUtils.openAppInfoSettings(context, packageInfo!!.packageName, false)
        } else {
            CommonUtils.openAppInfoSettings(adapter.activity, holder.packageName!!, false)
        }
    }

}

/*
 * Clears the update-ignore setting for one app and removes it from the shown list. It does this by
 * calling setAppIgnoreUpdate with false for the package, taking the row out of the shared list,
 * refreshing the adapter and posting "refresh_update_all"; the !! throws if packageName is null.
 */
package com.obtezo.appstore.lite.updateManage

import android.view.View
import app.livebus.LiveBus
import app.update.AppUpdateManager
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

class IgnoreUpdateClickAction(
    private val appInfo: UpdateAppInfo,
    private val appList: ArrayList<UpdateAppInfo>,
    private val adapter: UpdateManageAdapter
): (View) -> Unit {
    override fun invoke(view: View) {
        AppUpdateManager.getInstance().setAppIgnoreUpdate(appInfo.packageName!!, false)
        if (!CommonUtils.isListEmpty(appList)) appList.remove(appInfo)
        adapter.refresh()
        LiveBus.postEvent(true, "refresh_update_all")
    }
}

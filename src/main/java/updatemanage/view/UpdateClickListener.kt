/*
 * Handles clicks on update-management rows and picks its behaviour by mode. Mode 0 ignores an
 * app's update: it marks the package as ignored in AppUpdateManager, removes it from the adapter's
 * data manager, shows a toast, cancels its download through the adapter callback, reloads the list
 * and posts refresh_update_all on LiveBus. Any other mode toggles the expand state of an
 * UpdateManageBean row and sets or clears the adapter's arrowPosition before refreshing the list.
 */
package updatemanage.view

import android.text.TextUtils
import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.updateManage.UpdateManageAdapter
import app.livebus.LiveBus
import app.update.AppUpdateManager

/**
 * mode 0 - 忽略升级
 * 其他 - 展开升级列表
 */
class UpdateClickListener(
    val adapter: UpdateManageAdapter,
    val data: Any?,
    val position: Int,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = data
        val adapter = adapter
        when (mode) {
            0 -> {
                val id: Int? = v?.id
                val activity = adapter.activity
                // Only the tv_button view triggers the ignore, and only while the adapter still
                // has an activity.
                if (id != null && id == R.id.tv_button && activity != null) {
                    val updateAppDataManager =
                        adapter.updateDataManager
                    if (updateAppDataManager != null) {
                        val updateAppInfo = item as UpdateAppInfo?
                        if (updateAppInfo != null) {
                            adapter.arrowPosition = -1
                            // The package name is looked up by position before
                            // itemList.removeAt(position) below, because the removal shifts the
                            // later items down.
                            val pkgName: String? =
                                updateAppDataManager.getPackageName(position)
                            // With an empty name nothing is removed, but the toast, the download
                            // cancel and the reload still run.
                            if (!TextUtils.isEmpty(pkgName)) {
                                AppUpdateManager.getInstance()
                                    .setAppIgnoreUpdate(pkgName!!, true)
                                updateAppDataManager.infoMap.remove(pkgName)
                                updateAppDataManager.itemList.removeAt(position)
                                updateAppDataManager.stateMap.remove(pkgName)
                            }
                            CommonUtils.showBottomToast(
                                String.format(
                                    activity.getString(R.string.zy_update_ignore_app_name),
                                    updateAppInfo.name
                                )
                            )
                            val callback = adapter.callback
                            if (callback != null) {
                                val appInfoList = ArrayList<UpdateAppInfo>()
                                appInfoList.add(updateAppInfo)
                                // The callback takes a list, so the single ignored app is wrapped
                                // in a one-element list.
                                callback.cancelAppDownload(appInfoList)
                            }
                            adapter.clearAndReload()
                            LiveBus.postEvent(
                                true,
                                "refresh_update_all"
                            )
                        }
                    }
                }
            }

            else -> {
                val activity = adapter.activity
                val updateAppDataManager = adapter.updateDataManager
                if (activity != null && updateAppDataManager != null) {
                    val updateDataInfo = item as UpdateManageBean?
                    if (updateDataInfo != null) {
                        // Collapsing stores -1 in arrowPosition and expanding stores this row's
                        // position, so the adapter holds one arrow position at a time.
                        if (updateDataInfo.isExpand) {
                            adapter.arrowPosition = -1
                            updateDataInfo.isExpand = false
                        } else {
                            adapter.arrowPosition = position
                            updateDataInfo.isExpand = true
                        }
                        adapter.refreshUpdatingList()
                    }
                }
            }
        }
    }
}

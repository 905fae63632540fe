/*
 * Callback for the app-management list request. onLoading shows the loading view, and onSuccess
 * fills the adapter and then switches to the content view or the empty view.
 */
package app.about

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.listener.LoadingListener
import com.obtezo.appstore.lite.network.listener.SuccessListener
import com.obtezo.appstore.lite.setting.AppManageActivity

/**
 * 应用管理列表数据回调
 */
class AppManageListener(private val activity: AppManageActivity) :
    LoadingListener, SuccessListener<Any?> {
    override fun onLoading() {
        activity.showLoadingView()
    }

    override fun onSuccess(o: Any?) {
        // A null result is ignored entirely, leaving whatever view onLoading showed.
        val list = o as List<*>?
        list?.let {
            if (!CommonUtils.isListEmpty(it)) {
                if (activity.adapter != null) {
                    activity.adapter!!.dataList = it
                    activity.adapter!!.notifyDataSetChanged()
                }
                activity.showContentView()
                // The "ACTIVITY_LOG" page gets no toolbar icon; any other non-empty page shows the
                // permission-access-record icon.
                if (activity.pageType == "ACTIVITY_LOG") {
                    activity.hideIconMenu()
                } else {
                    activity.showIconMenu(R.drawable.drawable_permission_access_record)
                }
            } else {
                activity.showEmptyView()
                activity.hideIconMenu()
            }
        }
    }
}

package appstore.trash

import android.view.View
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.updateManage.UpdateManageAdapter

/**
 * Click on a list row, by [kind]. Kind 2 is an app row of the update-management list
 * ([target] its adapter, [data] the row's app, [extra] the row's page path): it opens the app's
 * detail page.
 */
class AdapterClickListener(
    private val target: Any?,
    private val data: Any?,
    private val extra: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val adapter = target as UpdateManageAdapter
                val appInfo = data as AppInfo
                AppDetailActivity.commonStart(
                    adapter.activity,
                    CommonDetailBean(appInfo.iAppTrackData, appInfo.iAppPackageName)
                )
            }
        }
    }
}

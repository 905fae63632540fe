/*
 * One listener class serves three list types. The kind chosen at construction picks the branch,
 * and target, data and extra are cast to the types that branch needs. A mismatch therefore throws
 * ClassCastException on click rather than when the listener is built. A kind other than 2, 3 or 4
 * makes the click do nothing.
 */
package appstore.trash

import android.content.Context
import android.view.View
import app.list.ItemListBase
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder
import com.obtezo.appstore.lite.updateManage.UpdateManageAdapter

/**
 * Click on a list row, by [kind]. Kind 2 is an app row of the update-management list
 * ([target] its adapter, [data] the row's app, [extra] the row's page path): it opens the app's
 * detail page. Kind 3 is a group row of an expandable list ([target] its adapter, [data] the row's
 * holder, [extra] the group): it opens or closes the group, then tells the adapter's item click
 * listener. Kind 4 is an app row of the wish list ([target] the wish list screen, [data] the
 * row's app, [extra] the row's page path): it opens the app's detail page.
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
                // Opens the detail page from the adapter's activity, building the detail bean from
                // the app's track data and package name.
                val adapter = target as UpdateManageAdapter
                val appInfo = data as AppInfo
                AppDetailActivity.commonStart(
                    adapter.activity,
                    CommonDetailBean(appInfo.iAppTrackData, appInfo.iAppPackageName)
                )
            }
            4 -> {
                // Here target itself must be a Context, because it is passed straight to
                // commonStart.
                val appInfo = data as AppInfo
                AppDetailActivity.commonStart(
                    target as Context,
                    CommonDetailBean(appInfo.iAppTrackData, appInfo.iAppPackageName)
                )
            }
            3 -> {
                val adapter = target as BaseQuickAdapter<*, *>
                val holder = data as BaseViewHolder
                // The group is toggled first, even when the row is no longer in the adapter.
                holder.toggleExpansion(extra as ItemListBase)
                val position = holder.adapterPosition
                // -1 is RecyclerView's NO_POSITION, which comes up when the holder has been
                // removed or not yet laid out. The item click listener is then skipped.
                if (position != -1) {
                    adapter.itemClickListener?.onItemClick(adapter, position)
                }
            }
        }
    }
}

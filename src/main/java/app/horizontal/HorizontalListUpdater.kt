/*
 * Carries per-list state that HorizontalListInitializer reads and writes: startTime for the cost
 * report and the inflated rootView. It also has a static helper that refreshes adapter rows after
 * a package change.
 */
package app.horizontal

import android.view.View
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.horizontalList.HorizontalListAdapter

class HorizontalListUpdater {

    companion object {
        const val TYPE_DEFAULT = 0

        /**
         * A null adapter or empty data does nothing, and a null or empty packageName refreshes
         * every row. Otherwise only rows whose app has that package get notifyItemChanged with the
         * update payload.
         */
        fun notifyPackageUpdated(adapter: HorizontalListAdapter?, packageName: String?) {
            if (adapter == null || CommonUtils.isListEmpty(adapter.data)) return
            if (packageName == null || packageName.isEmpty()) {
                // 需要更新全部列表
                adapter.notifyDataSetChanged()
            } else {
                // 只需更新匹配的列表项
                for (see in 0 until adapter.data.size) {
                    // Each element is cast to HorizontalListBean, so an element of another type
                    // throws ClassCastException. Null elements and beans without appInfo are
                    // skipped.
                    val bto = adapter.data[see] as HorizontalListBean? ?: continue
                    val appInfo = bto.appInfo ?: continue
                    if (!appInfo.packageName.isNullOrEmpty() && packageName == appInfo.packageName) { adapter.notifyItemChanged(see, "update") }
                }
            }
        }
    }

    // 开始时间
    var startTime: Long = 0
    // 视图根布局对象
    var rootView: View? = null
}

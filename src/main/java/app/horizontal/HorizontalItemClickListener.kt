/*
 * Click handler for one horizontal list item that reports exposure of the given app and list
 * through HorizontalListAdapter.reportExposure using the adapter's activity; both type branches
 * make the identical call.
 */
package app.horizontal

import android.view.View
import com.obtezo.appstore.lite.horizontalList.HorizontalListAdapter
import com.obtezo.appstore.lite.network.data.AppInfoBto

class HorizontalItemClickListener(
    private val adapter: HorizontalListAdapter,
    private val appInfo: AppInfoBto,
    private val list: List<Any?>,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (type) {
            0 -> {
                HorizontalListAdapter.reportExposure(adapter, adapter.activity, appInfo, list)
            }
            else -> {
                HorizontalListAdapter.reportExposure(adapter, adapter.activity, appInfo, list)
            }
        }
    }
}

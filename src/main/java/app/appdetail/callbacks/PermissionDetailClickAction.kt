/*
 * Serves as the permission detail screen's callback, typed (Any?) -> Unit so one class covers both
 * the load result and the refresh and retry clicks. Code 0 takes the loaded PermissionListBean. It
 * shows view state 2 for a missing or empty list, or state 1 and fills the adapter. Every other
 * code checks the network and then reloads through loadPermissionDetail with the activity's
 * trackData, so a result later comes back through code 0.
 */
package app.appdetail.callbacks

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.PermissionDetailActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.response.PermissionListBean
import app.log.UiUtils
import app.util2.AppLog

class PermissionDetailClickAction(
    private val activity: PermissionDetailActivity,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (action) {
            0 -> {
                // The argument is cast to a nullable PermissionListBean; a null result goes on to
                // the empty-state check below.
                val resp = any as PermissionListBean?
                AppLog.logInfoWithTag(activity.TAG, "Get Permission Detail Success>>>>>")
                // The result can arrive after the screen is gone, so views and the adapter are
                // left untouched once the activity is destroyed.
                if (UiUtils.isActivityDestroyed(activity)) {
                    AppLog.logWarnWithTag(
                        activity.TAG,
                        "Get Permission Detail Success return>>>>>activity is null"
                    )
                    return
                }

                if (resp == null || CommonUtils.isListEmpty(resp.permission)) {
                    AppLog.logWarnWithTag(
                        activity.TAG,
                        "Get Permission Detail Success return>>>>>resp is null or resp.permission is null"
                    )
                    // State 2 covers both a null response and an empty permission list.
                    activity.setViewState(2)
                    return
                }

                // The state is switched before the items are set, so the list view is shown as it
                // fills.
                activity.setViewState(1)
                activity.adapter.items = resp.permission!!
            }

            1 -> {
                val isConnected = CommonUtils.isNetworkConnected()
                if (!isConnected) {
                    AppLog.logWarnWithTag(activity.TAG, "tvRefresh debounceClick return>>>>>no net")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    return
                }
                // A null trackData means the click does nothing and shows no message.
                activity.trackData?.let {
                    activity.loadPermissionDetail(it)
                }
            }

            else -> {
                val isConnected = CommonUtils.isNetworkConnected()
                if (!isConnected) {
                    AppLog.logWarnWithTag(activity.TAG, "tvRetry debounceClick return>>>>>no net")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    return
                }
                activity.trackData?.let {
                    activity.loadPermissionDetail(it)
                }
            }
        }
    }
}

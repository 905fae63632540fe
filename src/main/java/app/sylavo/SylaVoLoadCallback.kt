/*
 * A two-argument load callback for SylaVoListActivity, with behavior chosen by kind. Kind 0 takes
 * an append flag and an app list and passes a mutable copy to onLoadSuccess. Any other kind takes
 * a code and a message and calls onLoadFailed. Both clear loadingStarted first.
 */
package app.sylavo

import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.lite.network.data.AppInfoBto

internal class SylaVoLoadCallback(
    private val kind: Int,
    private val activity: SylaVoListActivity,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val append = p1 as Boolean
                @Suppress("UNCHECKED_CAST")
                val list = p2 as List<AppInfoBto>
                activity.loadingStarted = false
                activity.onLoadSuccess(list.toMutableList(), append)
            }
            else -> {
                (p1 as Number).toInt()
                p2 as String?
                activity.loadingStarted = false
                activity.onLoadFailed()
            }
        }
    }
}

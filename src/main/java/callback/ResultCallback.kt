/*
 * The class implements both a two-argument and a one-argument function type, so which invoke runs
 * depends on how the caller calls it. The two-argument form needs a DiscoverFragment target, and
 * the one-argument form needs a function target.
 */
package callback

import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.main.components.page.DiscoverFragment
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

/**
 * A result handed on by [kind]. With the discover page's two lists (target a DiscoverFragment),
 * kind 0 shows the loaded apps and banners; kind 1, after a failed load, shows what the last load
 * left, or the no-data state (online) or the no-network state (offline) when it left no apps.
 * With one value, the value goes to the target function.
 */
class ResultCallback(private val target: Any?, private val kind: Int) :
    (List<AppInfoBto>, List<ImageAssInfoBto>) -> Unit, (Any?) -> Unit {

    override fun invoke(apps: List<AppInfoBto>, banners: List<ImageAssInfoBto>) {
        val fragment = target as DiscoverFragment
        // Example: kind 1 with no apps and a connected network calls showState(3) and drops the
        // banners. Kind 0 with no apps still goes to updateHomeList.
        if (kind == 1 && CommonUtils.isListEmpty(apps)) {
            fragment.showState(if (CommonUtils.isNetworkConnected()) 3 else 2)
            return
        }
        DiscoverFragment.updateHomeList(fragment, apps, banners)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }
}

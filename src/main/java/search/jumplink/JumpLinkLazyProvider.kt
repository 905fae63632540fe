/*
 * Builds the object a lazy property of JumpLinkAppListActivity needs: kind 0 yields a new list
 * adapter, and any other kind yields the activity's view model.
 */
package search.jumplink

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListAdapter
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListViewModel

internal class JumpLinkLazyProvider(
    private val activity: JumpLinkAppListActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Each call builds a fresh adapter, with the activity passed as all three arguments.
            0 -> JumpLinkAppListAdapter(activity, activity, activity)
            else -> ViewModelProvider(activity).get(JumpLinkAppListViewModel::class.java)
        }
    }
}

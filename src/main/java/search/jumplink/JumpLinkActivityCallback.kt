/*
 * Reacts to a result for JumpLinkAppListActivity: kind 0 shows the loaded rows or the empty view,
 * and any other kind reloads the list.
 */
package search.jumplink

import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity

internal class JumpLinkActivityCallback(private val activity: JumpLinkAppListActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val list = p1 as MutableList<JumpLinkAppItem>?
                if (list != null && list.isNotEmpty()) {
                    // header item without app info goes first
                    list.add(0, JumpLinkAppItem())
                    // Three apps become four rows here, with the header at index 0.
                    activity.adapter.setList(list)
                    activity.showContentView()
                } else {
                    activity.showEmptyView()
                }
            }
            else -> {
                // p1 is ignored on this path.
                activity.loadData()
            }
        }
    }
}

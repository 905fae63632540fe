/*
 * Passed where a (Any?) -> Unit lambda is expected; the error is ignored, kinds other than 4 do
 * nothing, and kind 4 needs target to be a JumpLinkAppListActivity or the cast throws.
 */
package app.common

import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity

/**
 * Failure callback of a list request; kind picks the screen: 4 the jump-link list, which shows
 * its retry view.
 */
class RequestFailedHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        when (kind) {
            4 -> (target as JumpLinkAppListActivity).showRetryView()
        }
    }
}

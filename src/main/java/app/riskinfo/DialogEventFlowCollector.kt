/*
 * Suspends while collecting the fragment's shared dialog events through DialogEventCollector in
 * mode 0.
 */
package app.riskinfo

import com.obtezo.appstore.lite.usercenter.MarketManageFragment

suspend fun collectDialogEvents(fragment: MarketManageFragment) {
    val sharedEvents = fragment.eventViewModel.sharedEvents
    sharedEvents.collect(DialogEventCollector(fragment,0))
}

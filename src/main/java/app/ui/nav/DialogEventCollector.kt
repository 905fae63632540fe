/*
 * Collects dialog events for this activity from its view model's shared flow.
 */
package app.ui.nav

import app.dialog.event.DialogEvent
import app.riskinfo.DialogEventCollector
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity

suspend fun BaseVBActivity<*>.collectDialogEvents() {
    // Collecting a SharedFlow never ends normally, so this suspends until the calling coroutine is
    // cancelled.
    @Suppress("UNCHECKED_CAST")
    (dialogEventViewModel.sharedEvents as kotlinx.coroutines.flow.SharedFlow<DialogEvent>).collect(DialogEventCollector(this, 2))
}

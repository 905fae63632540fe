package app.ui.nav

import app.riskinfo.DialogEventCollector
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity

/**
 * Suspends while collecting, so it only returns when the dialog event flow completes.
 */
suspend fun BaseVBActivity<*>.collectDialogEvents() {
    dialogEventViewModel.dialogEventFlow.collect(DialogEventCollector(this, 2))
}

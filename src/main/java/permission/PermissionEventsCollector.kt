/*
 * Collects the activity's dialog events into a DialogEventCollector with id 1, suspending until
 * the flow ends or the coroutine is cancelled.
 */
package permission

import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import app.riskinfo.DialogEventCollector

class PermissionEventsCollector(private val activity: RequestPermissionActivity) {
    suspend fun collectDialogEvents() {
        activity.dialogEventViewModel.dialogEventFlow.collect(DialogEventCollector(activity, 1))
    }
}

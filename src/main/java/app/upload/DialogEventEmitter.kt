/*
 * Pushes a DialogEvent into the view model's events stream with the suspending emit.
 */
package app.upload

import app.dialog.event.DialogEvent
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel

suspend fun emitDialogEvent(runtime: DialogEventViewModel, event: DialogEvent) {
    runtime.events.emit(event)
}

/*
 * Wraps a dialog button code; eventType and action are two read-only names for the same eventCode.
 */
package welcome

import app.dialog.event.DialogEvent

/**
 * A button of the first-launch consent dialog: 0 agree, 1 disagree. The screens read the code as
 * eventType or action.
 */
class WelcomeDialogEvent(eventCode: Int) : DialogEvent(eventCode) {
    val eventType: Int get() = eventCode
    val action: Int get() = eventCode
}

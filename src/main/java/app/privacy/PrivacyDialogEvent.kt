/*
 * Wraps a dialog button code so listeners read it as action, the same value as eventCode.
 */
package app.privacy

import app.dialog.event.DialogEvent

/**
 * A button of the agreement-update notice: 0 agree, 1 disagree.
 */
class PrivacyDialogEvent(eventCode: Int) : DialogEvent(eventCode) {
    val action: Int get() = eventCode
}

package app.download.event

import app.dialog.event.DialogEvent

/**
 * The user confirmed deleting every downloaded package in the delete dialog; code 0.
 */
class DeleteAllEvent(eventCode: Int) : DialogEvent(eventCode)

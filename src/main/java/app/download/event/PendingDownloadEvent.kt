package app.download.event

import app.dialog.event.DialogEvent

/**
 * The user confirmed deleting the downloaded package the screen holds as pending; code 0.
 */
class PendingDownloadEvent(eventCode: Int) : DialogEvent(eventCode)

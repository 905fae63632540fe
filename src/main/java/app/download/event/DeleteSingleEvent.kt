package app.download.event

import app.dialog.event.DialogEvent

/**
 * The user confirmed deleting the downloaded package of the task [taskId] (its package-version key)
 * in the delete dialog.
 */
class DeleteSingleEvent(@JvmField val taskId: String) : DialogEvent(1)

package dialogevent

import app.dialog.event.DialogEvent

/**
 * Sent by the exit confirmation shown while the feedback log is packed or uploaded, when the user
 * confirms leaving; the feedback screen then closes.
 */
class ExitReportingLogConfirmDialogEvent : DialogEvent(0)

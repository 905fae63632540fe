/*
 * Each row text is computed from task on every read, so the row follows the task as it changes; a
 * null task gives an empty name and both sizes formatted from 0.
 */
package app.calrania

import app.download3.DownloadTask
import app.update.data.TransferStatsFormatter
import format.FileSizeFormatter

/**
 * A row of the install manager: one download task with the texts its row shows, and whether the
 * row is opened.
 */
class InstallItem(var task: DownloadTask?) {
    var isExpanded = false

    val appName: String
        get() = task?.label ?: ""

    /** The file's size, for example "3.50MB". */
    val totalSize: String
        get() = FileSizeFormatter.format(task?.getIAppFileSize() ?: 0L)

    /** How much has been downloaded. */
    val currentSize: String
        get() = FileSizeFormatter.format(task?.cachedSize ?: 0L)

    /**
     * A new formatter is built from task on each read.
     */
    val speedText: String
        get() = TransferStatsFormatter(task).speedText
}

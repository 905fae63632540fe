package format

import app.update2.DebugLogUtil

/**
 * A file size for display, e.g. 1500000 gives "1.5MB" (DebugLogUtil.formatFileSize).
 */
object FileSizeFormatter {

    @JvmStatic
    fun format(size: Long): String = DebugLogUtil.formatFileSize(size)

    @JvmStatic
    fun formatSize(size: Long): String = DebugLogUtil.formatFileSize(size)
}

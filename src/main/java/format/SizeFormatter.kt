package format

import app.update2.DebugLogUtil

/**
 * A file size for display (DebugLogUtil.formatFileSize).
 */
object SizeFormatter {

    @JvmStatic
    fun format(size: Long): String = DebugLogUtil.formatFileSize(size)
}

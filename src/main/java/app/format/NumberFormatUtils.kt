/*
 * Formats counts and sizes for display by delegating. formatCount picks NumberFormatter type 0
 * when the default locale's language is "zh" and type 1 otherwise, and formatDownloadNum makes the
 * same call.
 */
package app.format

import app.update2.DebugLogUtil
import java.util.Locale

/**
 * Counts and sizes as the app lists show them: counts in the ten-thousand units in Chinese and in
 * K, M and B otherwise (NumberFormatter), sizes as DebugLogUtil.formatFileSize gives them.
 */
object NumberFormatUtils {

    @JvmStatic
    fun formatCount(count: Long): String {
        val type = if (Locale.getDefault().language == "zh") 0 else 1
        return NumberFormatter(type).formatCount(count)
    }

    @JvmStatic
    fun formatDownloadNum(count: Long): String = formatCount(count)

    @JvmStatic
    fun formatFileSize(size: Long): String = DebugLogUtil.formatFileSize(size)
}

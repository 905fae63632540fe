/*
 * Picks the unit by thresholds and formats with two decimals. formatSize and formatFileSize are
 * the same call under other names.
 */
package format

import java.text.DecimalFormat

/**
 * A byte count as text in steps of 1024, the way the update screens show sizes: 0 gives "0B",
 * 1536 gives "1.50KB", 3145728 gives "3.00MB".
 */
object FileSizeFormatter {
    @JvmStatic
    fun format(size: Long): String = when {
        size <= 0L -> "0B"
        // Bytes keep the two decimals too, so 512 gives "512.00B".
        size < 1024L -> DecimalFormat("#.00").format(size) + "B"
        // For example, 5000 bytes is 4.8828 KB and prints as "4.88KB".
        size < 1048576L -> DecimalFormat("#.00").format(size / 1024.0) + "KB"
        else -> DecimalFormat("#.00").format(size / 1048576.0) + "MB"
    }

    @JvmStatic
    fun formatSize(size: Long): String = format(size)

    @JvmStatic
    fun formatFileSize(size: Long): String = format(size)
}

package logprinter

import android.util.Log

/**
 * Writes log messages to logcat, split into chunks of at most maxChunkSize characters. With
 * autoSeparate a chunk ends after the last line break inside it, so lines are not cut.
 */
class ConsoleLogWriter : LogWriter {

    var autoSeparate = false

    var maxChunkSize = 4000

    override fun key(): Any? = javaClass.name

    override fun write(level: Int, tag: String, msg: String) {
        val priority = level.coerceIn(Log.VERBOSE, Log.ASSERT)
        var start = 0
        val length = msg.length
        do {
            var end = minOf(start + maxChunkSize, length)
            if (autoSeparate && end < length) {
                val lineEnd = msg.lastIndexOf('\n', end - 1)
                if (lineEnd >= start) {
                    end = lineEnd + 1
                }
            }
            Log.println(priority, tag, msg.substring(start, end))
            start = end
        } while (start < length)
    }
}

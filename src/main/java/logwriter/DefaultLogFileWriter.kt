package logwriter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Appends lines to one open log file.
 */
class DefaultLogFileWriter(val kind: Int) {

    var file: File? = null
        private set

    private var bufferedWriter: BufferedWriter? = null

    val isOpened: Boolean
        get() = bufferedWriter != null

    /** Opens the file for appending, creating it and its folder; false when that fails. */
    fun open(file: File): Boolean {
        close()
        return try {
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            bufferedWriter = BufferedWriter(FileWriter(file, true))
            this.file = file
            true
        } catch (e: IOException) {
            bufferedWriter = null
            this.file = null
            false
        }
    }

    fun appendLog(line: String) {
        val writer = bufferedWriter ?: return
        try {
            writer.write(line)
            writer.newLine()
            writer.flush()
        } catch (e: IOException) {
            close()
        }
    }

    fun close() {
        try {
            bufferedWriter?.close()
        } catch (e: IOException) {
            // the file is given up either way
        }
        bufferedWriter = null
        file = null
    }
}

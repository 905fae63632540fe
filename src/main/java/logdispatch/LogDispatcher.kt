package logdispatch

import logconfig.LogConfig
import logprinter.LogWriter
import registry.WriterRegistry

/**
 * Hands each message that passes the config's level to every writer of the registry, under the
 * config's tag.
 */
class LogDispatcher(val kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {

    var config: LogConfig? = null

    var writerRegistry: WriterRegistry? = null

    /**
     * Type 0 is a plain message; 1 to 3 are JSON, XML and throwable text, which come in already
     * formatted. Any other type is ignored.
     */
    fun log(type: Int, level: Int, message: String?) {
        val config = config ?: return
        // Messages below the configured minimum level are dropped before any writer is reached.
        if (level < config.minLevel || type !in 0..3) {
            return
        }
        val str = message ?: ""
        val writers = writerRegistry?.writers ?: return
        for (writer in writers.values) {
            (writer as LogWriter?)?.write(level, config.tag, str)
        }
    }
}

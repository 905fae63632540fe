package logprinter

/**
 * One destination of the log pipeline; writers are registered under key().
 */
interface LogWriter {

    fun key(): Any?

    fun write(level: Int, tag: String, msg: String)
}

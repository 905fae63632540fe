package logbuilder

/**
 * Settings of the log pipeline before they become a LogConfig. The formatters are kept for the
 * JSON, XML, throwable, thread, stack trace and border parts of a message.
 */
class LogConfigBuilder {

    var logLevel: Int = Int.MIN_VALUE

    var tag: String? = null

    var jsonFormatter: Any? = null

    var xmlFormatter: Any? = null

    var throwableFormatter: Any? = null

    var threadFormatter: Any? = null

    var stackTraceFormatter: Any? = null

    var borderFormatter: Any? = null

    var objectFormatters: Map<*, *>? = null
}

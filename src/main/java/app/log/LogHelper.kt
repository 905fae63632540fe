/*
 * Forwards each call to StringUtils2 with its arguments in the same order; logWithTag calls the
 * same StringUtils2.logError as logError.
 */
package app.log

import ipc.migrate.StringUtils2

/**
 * Logs a failure as message + detail under a tag (StringUtils2's error log).
 */
object LogHelper {

    @JvmStatic
    fun logError(msg: String?, detail: String?, tag: String?) = StringUtils2.logError(msg, detail, tag)

    @JvmStatic
    fun logException(msg: String?, detail: String?, tag: String?) = StringUtils2.logException(msg, detail, tag)

    @JvmStatic
    fun logMessage(msg: String?, detail: String?, tag: String?) = StringUtils2.logMessage(msg, detail, tag)

    @JvmStatic
    fun logWithTag(msg: String?, detail: String?, tag: String?) = StringUtils2.logError(msg, detail, tag)
}

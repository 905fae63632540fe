/*
 * Wraps android.util.Log at three levels, and each level has alias names that forward to the short
 * form. A null msg is logged as the text "null", because Kotlin's toString on a nullable value
 * gives that. @JvmStatic lets Java call these as static methods.
 */
package util

import android.util.Log

/**
 * Tagged logging for the screens, at the levels their names say (log and info are info, w and
 * warn are warnings, e and error are errors).
 */
object AppLogger {

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String, msg: String?) = i(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String?) = i(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) = w(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}

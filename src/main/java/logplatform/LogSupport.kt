package logplatform

import android.util.Log

/**
 * What the log pipeline needs of the platform it runs on.
 */
object LogSupport {

    @JvmField
    val platform = Platform()

    class Platform {

        /** Formatters for object types; none beyond the pipeline's own. */
        fun defaultObjectFormatters(): Map<Class<*>, Any?> = emptyMap()

        fun warn(msg: String) {
            Log.w("LogSupport", msg)
        }
    }
}

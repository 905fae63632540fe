package logcenter

import android.util.Log
import logconfig.LogConfig
import logdispatch.LogDispatcher

/**
 * The app's log pipeline, built once in MarketApplication.attachBaseContext: the config and the
 * dispatcher that hands each message to the registered writers (console and log file).
 */
object LogCenter {

    @JvmField
    var initialized = false

    @JvmField
    var config: LogConfig? = null

    @JvmField
    var dispatcher: LogDispatcher? = null

    /** Throws IllegalStateException until the pipeline is built. */
    @JvmStatic
    fun checkInitialized() {
        if (!initialized) {
            throw IllegalStateException("Do you forget to initialize XLog?")
        }
    }

    /**
     * Writes an info message; type 0 is a plain message, 3 a stack trace or raw text.
     */
    @JvmStatic
    fun reportStatus(type: Int, msg: String?) {
        checkInitialized()
        dispatcher!!.log(type, Log.INFO, msg)
    }
}

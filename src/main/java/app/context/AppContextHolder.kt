/*
 * Exposes the Application and one current SharedPreferences with its editor as static state, with
 * most members marked @JvmStatic for Java callers. app, preferences and editor are lateinit, so
 * reading one before it is assigned throws UninitializedPropertyAccessException. The logging
 * helpers call android.util.Log directly.
 */
package app.context

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Process-wide holder of the application (set by BaseApplication.attachBaseContext), of the
 * preferences file last opened through init/initPreferences/loadPreferences, and a few helpers
 * that the lowest layers use before AppLog is available.
 */
object AppContextHolder {

    /** The running application; set once, before any provider or component starts. */
    @JvmStatic
    lateinit var app: Application

    /** The preferences file opened last; read by callers right after opening it. */
    lateinit var preferences: SharedPreferences

    /** Editor of [preferences]. */
    lateinit var editor: SharedPreferences.Editor

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getAppContext(): Context = app

    /**
     * Opens the private preferences file [name] and makes it the one [preferences] and [editor]
     * point at. The three names are the same call.
     */
    @JvmStatic
    fun init(context: Context, name: String) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // Each init builds a fresh editor, so edits still pending on the previous editor are no
        // longer reachable through editor.
        editor = preferences.edit()
    }

    @JvmStatic
    fun initPreferences(context: Context, name: String) = init(context, name)

    @JvmStatic
    fun loadPreferences(context: Context, name: String) = init(context, name)

    /** A fixed-size list backed by [elements]. */
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()

    /** Reads the asset [fileName] as UTF-8 text; an asset that can't be read gives "". */
    @JvmStatic
    fun readAsset(context: Context, fileName: String): String {
        return try {
            // use closes the stream on success and on failure alike; the whole asset is held in
            // memory as one byte array.
            context.assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
            // Any exception ends here, a missing asset and a read error alike, and only a warning
            // is logged.
            Log.w("AppContextHolder", "readAsset $fileName failed: ${e.message}")
            ""
        }
    }

    /** Thrown by a counting loop whose index passed Int.MAX_VALUE. */
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    @JvmStatic
    fun log(tag: String, msg: String) {
        // log and logInfo both write at info level.
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}

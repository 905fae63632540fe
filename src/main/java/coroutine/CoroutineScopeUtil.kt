/*
 * Keeps process-wide state of the running app as plain mutable properties on one object, plus the
 * stored update mode and a few shared factories. screenStyle, isScreenStyle and layoutMode have no
 * storage of their own: they read and write screenType, so a write through any of them is seen by
 * all four. The update mode lives in private SharedPreferences under a single key, and every
 * getter falls back to mode 2 when nothing was stored. updateState maps the settings switch onto
 * that mode, and it never sets mode 1. deviceType and isUnfolded are computed again on every read.
 */
package coroutine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import app.context.AppContextHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

/**
 * Process-wide state of the running app (screen type, device ids handed in at start, launch
 * flags), the update-mode setting, and small factories the screens share.
 */
object CoroutineScopeUtil {

    /**
     * The get and set methods share this file and key, so renaming either makes the stored mode
     * unreadable and every read falls back to the default 2.
     */
    private const val PREFS_NAME = "sp_name_app_config"
    private const val KEY_UPDATE_MODE = "sp_auto_update_mode"

    /** Update mode: 1 updates on any network, 2 only off mobile data, 3 never. */
    const val UPDATE_MODE_ANY_NETWORK = 1
    const val UPDATE_MODE_WIFI_ONLY = 2
    const val UPDATE_MODE_OFF = 3

    /**
     * Screen type of the last measured activity, as CommonUtils.getScreenStyle gives it: 1 phone,
     * 2 tablet, 3 foldable, 4 a window in multi-window mode.
     */
    @JvmStatic
    var screenType = 1

    /** The screen type under the names its writers use. */
    @JvmStatic
    var screenStyle: Int
        get() = screenType
        set(value) {
            // All of the screen-type aliases end up on this one backing field, so the last writer
            // wins whichever name it used.
            screenType = value
        }

    @JvmStatic
    var isScreenStyle: Int
        get() = screenType
        /**
         * Without this name the setter of an is-prefixed property would compile to setScreenStyle,
         * which clashes with the screenStyle setter above.
         */
        @JvmName("setIsScreenStyle") set(value) {
            screenType = value
        }

    @JvmStatic
    var layoutMode: Int
        get() = screenType
        set(value) {
            screenType = value
        }

    /**
     * Stays 0.0 until something assigns it, so readers can't tell an unmeasured screen from a
     * zero-inch one.
     */
    @JvmStatic
    var screenInches = 0.0

    @JvmStatic
    var isWindowWidthMoreThanHeight = false

    /** Device ids handed in by the starting intent's extraParam. */
    @JvmStatic
    var oaid: String? = null

    @JvmStatic
    var odid: String? = null

    @JvmStatic
    var deviceId: String? = null

    /** True once the main process has finished MarketApplication.onCreate. */
    @JvmStatic
    var ready = false

    /** True while a MainActivity of this process has already asked for the installed-apps permission. */
    @JvmStatic
    var hasLaunched = false

    /** 0 phone, 2 tablet, 10 two-in-one, from the build's device properties. */
    @JvmStatic
    val deviceType: Int
        get() {
            // Both properties are read on every access, with defaults for a missing value.
            val characteristics = CommonUtils.getSystemProperty("ro.build.characteristics", "phone")
            val ancoDeviceType = CommonUtils.getSystemProperty("ro.product.anco.devicetype", "tablet")
            return when {
                // The two-in-one test comes first, so ro.product.anco.devicetype "2in1" gives 10
                // even when characteristics says "tablet". With the default "tablet", neither
                // check matches, and the characteristics alone decide: "tablet" gives 2, anything
                // else 0.
                TextUtils.equals(ancoDeviceType, "2in1") -> 10
                TextUtils.equals(characteristics, "tablet") -> 2
                else -> 0
            }
        }

    /** True when the screen is at least tablet-wide (a foldable opened up). */
    @JvmStatic
    val isUnfolded: Boolean
        get() = AppContextHolder.getContext().resources.configuration.smallestScreenWidthDp >= 600

    /**
     * An unset key gives UPDATE_MODE_WIFI_ONLY, so a fresh install behaves as if the settings
     * switch were on.
     */
    @JvmStatic
    fun getUpdateMode(context: Context): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_UPDATE_MODE, UPDATE_MODE_WIFI_ONLY)

    @JvmStatic
    fun getAutoUpdateMode(context: Context): Int = getUpdateMode(context)

    @JvmStatic
    fun getInstallUpdateMode(context: Context): Int = getUpdateMode(context)

    @JvmStatic
    fun setUpdateMode(context: Context, mode: Int) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // getUpdateMode call right after this already returns the new mode.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(KEY_UPDATE_MODE, mode).apply()
    }

    /**
     * The settings switch for automatic updates: state 1 (on) updates off mobile data, state 2
     * (off) turns updates off; the switch shows on exactly when the mode is 2.
     */
    @JvmStatic
    fun updateState(context: Context, state: Int) {
        // Any state other than 1 turns updates off: state 0 or 2 both store mode 3.
        setUpdateMode(context, if (state == 1) UPDATE_MODE_WIFI_ONLY else UPDATE_MODE_OFF)
    }

    /** The system page of this app's details, for when a more specific settings page is missing. */
    @JvmStatic
    fun settingsIntent(activity: Activity): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))

    @JvmStatic
    fun buildFallbackIntent(activity: Activity): Intent = settingsIntent(activity)

    /**
     * Uses kotlin.lazy's default synchronized mode, so the initializer runs at most once even when
     * threads race.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** A lazy value of the type the property wants, from an initializer typed loosely. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> createLazyValue(initializer: () -> Any?): Lazy<T> = kotlin.lazy { initializer() as T }
}

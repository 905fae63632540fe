/*
 * A single object whose members reach Java as statics through @JvmStatic. Many members are aliases
 * of one base method, so a change to the base reaches every alias. Screen helpers read the
 * configuration (smallestScreenWidthDp, orientation, screenWidthDp) and fields of
 * CoroutineScopeUtil. Every toast goes through one private method, which cancels the previous
 * toast and moves to the main thread when needed. Background helpers run on a cached thread pool,
 * GlobalScope or a lifecycle scope. Null input is tolerated: most methods then return 0, false,
 * null or do nothing.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.context.AppContextHolder
import coroutine.CoroutineScopeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.sqrt

/**
 * Helpers shared by every part of the app: lists, sizes and screen type, network state, toasts,
 * device facts, files and background work. Everything reads the application from
 * AppContextHolder.
 */
@Suppress("DEPRECATION")
object CommonUtils {
    /**
     * Log tag for the warnings and errors below.
     */
    private const val TAG = "CommonUtils"

    /**
     * The system setting that holds the user's consent to this app's privacy statement, as the
     * system keeps it: "1" or "3" agreed, "2" or "4" withdrawn; absent when the system holds none.
     */
    const val PRIVACY_PROTOCOL_STATUS_KEY = "privacy_protocol_status"

    /** Manifest meta-data naming the store channel this build is shipped on. */
    private const val CHANNEL_META_KEY = "APP_STORE_CHANNEL"

    /**
     * Class name compared with each task's top activity in isMainActivityForeground.
     */
    private const val MAIN_ACTIVITY = "com.obtezo.appstore.lite.main.MainActivity"
    /**
     * Broadcast action of the PendingIntent that commitInstallSession hands to the installer.
     */
    private const val INSTALL_SESSION_ACTION = "com.obtezo.appstore.lite.intent.action_INSTALL_SESSION_COMPLETE"
    /**
     * Diagonal in inches below which getScreenStyle returns 1.
     */
    private const val MIN_TABLET_INCHES = 7.5
    /**
     * Limit on the squared side ratio above which getScreenStyle returns 3.
     */
    private const val MIN_FOLDABLE_RATIO = 1.5

    /** The area code SenderDataProvider worked out last. */
    @JvmField
    var deviceCache: String? = null

    /** The WebView user agent, read once by UserAgentInterceptor. */
    @JvmField
    var harmonyVersionCache: String? = null

    /** The toast shown last; a new toast cancels it. */
    @JvmField
    var currentToast: Toast? = null

    /**
     * Lets Java reach the object as CommonUtils.getInstance().
     */
    @JvmStatic
    val instance: CommonUtils
        get() = this

    /** Package names of the apps the user installed (see getInstallAppList). */
    @JvmStatic
    val installAppList: ArrayList<String>
        /**
         * Named installAppList for Java because the default getter name would clash with the
         * getInstallAppList function. Each read scans the packages again.
         */
        @JvmName("installAppList") get() = getInstallAppList()

    /**
     * Built on first use; only toasts asked from another thread post through it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A cached pool: it makes new threads as tasks arrive, reuses idle ones and ends them after a
     * while.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /**
     * Read again on each use, never kept.
     */
    private val context: Context
        get() = AppContextHolder.getContext()

    // ---------------------------------------------------------------- lists

    @JvmStatic
    fun isListEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /**
     * isEmpty, isEmptyList, isListNotEmpty, getListSize and size all forward here, so null counts
     * as empty with size 0.
     */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = isListEmpty(list)

    @JvmStatic
    fun isEmptyList(list: Collection<*>?): Boolean = isListEmpty(list)

    @JvmStatic
    fun isListNotEmpty(list: Collection<*>?): Boolean = !isListEmpty(list)

    @JvmStatic
    fun getListSize(list: Collection<*>?): Int = list?.size ?: 0

    @JvmStatic
    fun size(list: Collection<*>?): Int = getListSize(list)

    /** A new ArrayList holding the items, empty for null. */
    @JvmStatic
    fun <T> toArrayList(list: Collection<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)

    /**
     * A null list is skipped.
     */
    @JvmStatic
    fun clearList(list: MutableCollection<*>?) {
        list?.clear()
    }

    @JvmStatic
    fun clear(list: MutableCollection<*>?) = clearList(list)

    /**
     * A null or empty first name never matches, so ("", "") is false while ("a", "a") is true.
     */
    @JvmStatic
    fun packageEquals(pkg: String?, other: String?): Boolean = !TextUtils.isEmpty(pkg) && TextUtils.equals(pkg, other)

    /**
     * Locale.ROOT keeps the result the same whatever the device language is; null gives "".
     */
    @JvmStatic
    fun toUpperCase2(value: String?): String = value?.uppercase(Locale.ROOT) ?: ""

    // ---------------------------------------------------------------- sizes

    @JvmStatic
    fun getDimenPixelOffset(context: Context?, id: Int): Int = context?.resources?.getDimensionPixelOffset(id) ?: 0

    /**
     * Unlike the offset form, the size form rounds and gives at least 1 px for a non-zero size. A
     * null context gives 0, as does the offset form; getDimensionPixelSize, getDimenPx and
     * getDimenPixels forward here.
     */
    @JvmStatic
    fun getDimenPixelSize(context: Context?, id: Int): Int = context?.resources?.getDimensionPixelSize(id) ?: 0

    @JvmStatic
    fun getDimensionPixelSize(context: Context?, id: Int): Int = getDimenPixelSize(context, id)

    @JvmStatic
    fun getDimenPx(context: Context?, id: Int): Int = getDimenPixelSize(context, id)

    @JvmStatic
    fun getDimenPixels(context: Context?, id: Int): Int = getDimenPixelSize(context, id)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPxWithContext(context, dp)

    @JvmStatic
    fun dpToPxWithContext(context: Context?, dp: Float): Int {
        val density = (context ?: this.context).resources.displayMetrics.density
        // Adding 0.5 rounds half up: 10 dp at density 2.75 is 27.5, stored as 28. A null context
        // uses the application's density.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dipToPx(context: Context?, dp: Int): Int = dpToPxWithContext(context, dp.toFloat())

    @JvmStatic
    fun setWidthAndHeight(view: View?, width: Int, height: Int) {
        // A view with no layout params is left alone; setting the params again makes the view lay
        // out anew.
        val params = view?.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setViewPadding(view: View?, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        view?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    @JvmStatic
    fun setViewMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        // Only views whose params carry margins change.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) = setViewMargins(view, left, top, right, bottom)

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) = setWidthAndHeight(view, width, height)

    // ---------------------------------------------------------------- screen

    @JvmStatic
    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    /**
     * Pixels of the application's display metrics, not of the activity's window.
     */
    @JvmStatic
    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels

    /** Width of the activity's own window, which in multi-window mode is less than the screen's. */
    @JvmStatic
    fun getActivityScreenWidth(context: Context): Int {
        val resources = context.resources
        // For example, 411 dp at density 2.625 is 1078.9, rounded to 1079 px.
        return (resources.configuration.screenWidthDp * resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun isPortrait(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    @JvmStatic
    fun isLandscape(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A phone-sized screen: its shorter side is under 600 dp. */
    @JvmStatic
    fun isSmallScreen(): Boolean = context.resources.configuration.smallestScreenWidthDp < 600

    @JvmStatic
    fun isTablet(): Boolean = !isSmallScreen()

    /**
     * Masks the night bits of uiMode; an undefined night mode counts as light.
     */
    @JvmStatic
    fun isDarkMode(): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Dialogs sit at the bottom on a small screen and in the centre on a large one. */
    @JvmStatic
    fun useBottomGravity(): Boolean = isSmallScreen()

    /**
     * A null activity counts as not in multi-window.
     */
    @JvmStatic
    fun isInMultiWindowMode2(activity: Activity?): Boolean = activity?.isInMultiWindowMode == true

    @JvmStatic
    fun isInMultiWindow(activity: Activity?): Boolean = isInMultiWindowMode2(activity)

    @JvmStatic
    fun isWindowWidthMoreThanHeight(activity: Activity): Boolean {
        val configuration = activity.resources.configuration
        // Compared in dp of the activity's current configuration; equal sides give false.
        return configuration.screenWidthDp > configuration.screenHeightDp
    }

    /**
     * The screen type: 4 for a window in multi-window mode, else 1 for a screen under 7.5 inches,
     * else 3 for a foldable (squared side ratio above 1.5), else 2 for a tablet. The diagonal is
     * kept in CoroutineScopeUtil.screenInches.
     */
    @JvmStatic
    fun getScreenStyle(activity: Context): Int {
        // Multi-window returns before the diagonal is measured, so screenInches keeps its earlier
        // value.
        if (activity is Activity && activity.isInMultiWindowMode) {
            return 4
        }
        val metrics = activity.resources.displayMetrics
        val widthInches = metrics.widthPixels / metrics.xdpi.toDouble()
        val heightInches = metrics.heightPixels / metrics.ydpi.toDouble()
        // For example, 1080 × 2340 px at 400 dpi is 2.7 × 5.85 in, a 6.44 in diagonal, so the
        // result is 1.
        val inches = sqrt(widthInches * widthInches + heightInches * heightInches)
        CoroutineScopeUtil.screenInches = inches
        if (inches < MIN_TABLET_INCHES) {
            return 1
        }
        val width = (metrics.widthPixels / metrics.xdpi).toDouble().let { it * it }
        val height = (metrics.heightPixels / metrics.xdpi).toDouble().let { it * it }
        // The squared sides are divided long by short for the current orientation. For example,
        // 2200 × 2480 px at 300 dpi held upright gives 68.3 / 53.8 = 1.27, so the result is 2.
        val ratio = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            height / width
        } else {
            width / height
        }
        return if (ratio > MIN_FOLDABLE_RATIO) 3 else 2
    }

    /** Apps per row in the discover grid: one on a phone held upright, two otherwise. */
    @JvmStatic
    fun getDeviceStyle(): Int = if (isSmallScreen() && isPortrait()) 1 else 2

    /** A phone-sized screen stays upright; larger screens and multi-window follow the sensor. */
    @JvmStatic
    fun adaptScreenOrientation(activity: Activity) {
        // Multi-window always follows the sensor, even on a phone.
        activity.requestedOrientation = if (isSmallScreen() && !activity.isInMultiWindowMode) {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: this.context).resources
        // Looks up the framework's own dimen; a device that defines none gives 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(context: Context?): Int = getStatusBarHeight(context)

    /**
     * Width of a bottom button by screen type: on a foldable 41.6 % of the activity's window, on a
     * tablet about a third of the screen, otherwise 41.6 % of it; never over half less 16 dp.
     */
    @JvmStatic
    fun setBottomButtonStyle(context: Context?, view: View?) {
        if (context == null || view == null) {
            Log.w(TAG, "setBottomButtonStyle return>>>>>context is null or view is null")
            return
        }
        var screenWidth = getScreenWidth()
        // The type comes from CoroutineScopeUtil.screenType. With type 1 on a 1080 px screen at
        // density 2.75, the minimum is 449 px and the maximum 540 − 44 = 496 px.
        val factor = when (CoroutineScopeUtil.screenType) {
            3 -> {
                // A context that is no activity keeps the full screen width.
                if (context is Activity) {
                    screenWidth = getActivityScreenWidth(context)
                }
                0.416
            }
            2 -> if (isLandscape()) 0.323 else 0.326
            else -> 0.416
        }
        // A view that is no TextView (the download button) sizes its own text, so it takes only
        // the minimum width.
        if (view is TextView) {
            // Text buttons get both limits; other views get only the minimum.
            view.minWidth = (screenWidth * factor).toInt()
            view.maxWidth = screenWidth / 2 - dpToPxWithContext(context, 16f)
        } else {
            view.minimumWidth = (screenWidth * factor).toInt()
        }
    }

    /**
     * setSingleButtonStyle and adjustBottomView forward unchanged.
     */
    @JvmStatic
    fun setSingleButtonStyle(context: Context?, view: TextView?) = setBottomButtonStyle(context, view)

    /** The bottom-button width of a text button; other views keep their size. */
    @JvmStatic
    fun adjustLayout(context: Context?, view: View?) = setBottomButtonStyle(context, view as? TextView)

    @JvmStatic
    fun adjustBottomView(context: Context?, view: TextView?) = setBottomButtonStyle(context, view)

    /** Side padding of a bottom button bar: 16 dp on a phone held upright, 24 dp otherwise. */
    @JvmStatic
    fun setConstraintLayoutPadding(context: Context?, view: View?) {
        if (context == null || view == null) {
            return
        }
        // For example, 24 dp at density 2 is 48 px on each side; top and bottom padding stay as
        // they were.
        val side = dpToPxWithContext(context, if (isSmallScreen() && isPortrait()) 16f else 24f)
        view.setPadding(side, view.paddingTop, side, view.paddingBottom)
    }

    /**
     * Width of a dialog's container: the window less 16 dp a side on a phone held upright,
     * 360 dp otherwise.
     */
    @JvmStatic
    fun setDialogStyle(context: Context?, container: View?) {
        if (context == null || container == null) {
            return
        }
        val width = if (isSmallScreen() && isPortrait()) {
            // For example, a 411 dp window at density 2.625 is 1079 px, less 2 × 42, giving 995
            // px.
            getActivityScreenWidth(context) - 2 * dpToPxWithContext(context, 16f)
        } else {
            dpToPxWithContext(context, 360f)
        }
        // A container with no layout params keeps its width.
        val params = container.layoutParams ?: return
        params.width = width
        container.layoutParams = params
    }

    @JvmStatic
    fun adjustDialogWidth(context: Context?, container: View?) = setDialogStyle(context, container)

    @JvmStatic
    fun adaptDialogLayout(context: Context?, container: View?) = setDialogStyle(context, container)

    /** A self-update dialog sits at the bottom on a phone held upright and in the centre otherwise. */
    @JvmStatic
    fun setSelfUpdateDialogGravity(container: View?) {
        container ?: return
        val gravity = if (isSmallScreen() && isPortrait()) {
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.CENTER
        }
        // Only FrameLayout and LinearLayout params carry a gravity; any other parent leaves the
        // container unchanged and skips the relayout.
        when (val params = container.layoutParams) {
            is FrameLayout.LayoutParams -> params.gravity = gravity
            is LinearLayout.LayoutParams -> params.gravity = gravity
            else -> return
        }
        container.requestLayout()
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        // Takes focus first, since the input method opens only for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        // With nothing focused, the decor view's window token is used; with no window there is
        // nothing to hide.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // ---------------------------------------------------------------- network

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        // The deprecated activeNetworkInfo gives the default network; having none counts as
        // offline.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * The negation of isNetworkConnected.
     */
    @JvmStatic
    fun isOffline(context: Context?): Boolean = !isNetworkConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkConnected()

    @JvmStatic
    fun isWifiNetwork(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val info = cm.activeNetworkInfo ?: return false
        // The type counts only once connected, so a Wi-Fi network that is still connecting is not
        // Wi-Fi.
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    @JvmStatic
    fun isWifiConnected(): Boolean = isWifiNetwork()

    @JvmStatic
    fun isMobileNetwork(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val info = cm.activeNetworkInfo ?: return false
        // Same rule as isWifiNetwork, for the mobile type.
        return info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    @JvmStatic
    fun isMobileDataNetwork(): Boolean = isMobileNetwork()

    /** Downloads wait for Wi-Fi while the device is online on any other (metered) network. */
    @JvmStatic
    fun isWifiRequired(): Boolean = isNetworkConnected() && !isWifiNetwork()

    /** 0 offline or unknown, 1 Wi-Fi, 2 to 5 the mobile generation (2G to 5G). */
    @JvmStatic
    fun getNetworkType(): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return 0
        }
        if (info.type == ConnectivityManager.TYPE_WIFI) {
            return 1
        }
        // Ethernet, Bluetooth, VPN and other types give 0.
        if (info.type != ConnectivityManager.TYPE_MOBILE) {
            return 0
        }
        // Subtypes not listed (UMTS, HSPA, EVDO and so on) count as 3G; for example, LTE gives 4.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> 2
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
            TelephonyManager.NETWORK_TYPE_NR -> 5
            else -> 3
        }
    }

    // ---------------------------------------------------------------- toasts

    /** The toast window shown on the top activity, which removes itself when that activity stops. */
    @JvmField
    var toastWindow: androidx.lifecycle.LifecycleObserver? = null

    private fun toast(text: CharSequence?, duration: Int, center: Boolean) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return
        }
        val show = Runnable {
            // Only one toast at a time: the last one is cancelled before the next is made.
            currentToast?.cancel()
            val toast = Toast.makeText(context, text, duration)
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0)
            } else {
                // Bottom toasts sit 64 dp above the bottom edge.
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(64f))
            }
            currentToast = toast
            toast.show()
        }
        // Toasts are made on the main thread; calls from other threads post the work there.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }

    /**
     * Every toast helper goes through toast(), resolving resource ids with the application
     * context.
     */
    @JvmStatic
    fun showToast(resId: Int) = toast(context.getString(resId), Toast.LENGTH_SHORT, false)

    @JvmStatic
    fun show(resId: Int) = showToast(resId)

    @JvmStatic
    fun showShortCenterToastById(resId: Int) = toast(context.getString(resId), Toast.LENGTH_SHORT, true)

    @JvmStatic
    fun showLongCenterToastById(resId: Int) = toast(context.getString(resId), Toast.LENGTH_LONG, true)

    @JvmStatic
    fun showShortBottomToastById(resId: Int) = toast(context.getString(resId), Toast.LENGTH_SHORT, false)

    @JvmStatic
    fun showShortBottomToast(message: String?) = toast(message, Toast.LENGTH_SHORT, false)

    @JvmStatic
    fun showBottomToast(message: String?) = toast(message, Toast.LENGTH_SHORT, false)

    // ---------------------------------------------------------------- device and packages

    @JvmStatic
    fun getSystemProperty(key: String, def: String): String = try {
        // SystemProperties is hidden from apps, so it is reached by reflection; any failure or a
        // null answer gives def.
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, def) as String? ?: def
    } catch (e: Exception) {
        Log.w(TAG, "getSystemProperty $key failed: ${e.message}")
        def
    }

    /** The HarmonyOS version of the device; empty elsewhere. */
    @JvmStatic
    fun getHarmonyVersion(): String = getSystemProperty("hw_sc.build.platform.version", "")

    /** The device UDID; this platform gives apps none, so it is empty. */
    @JvmStatic
    fun getHarmonyUdid(): String = ""

    /**
     * Returns getHarmonyUdid's value.
     */
    @JvmStatic
    fun getHuaweiUdid(): String? = getHarmonyUdid()

    /** The marketing name of the model, else Build.MODEL. */
    @JvmStatic
    fun getHwDeviceModel(): String {
        // An empty marketing name falls back to Build.MODEL.
        val name = getSystemProperty("ro.config.marketing_name", "")
        return if (TextUtils.isEmpty(name)) Build.MODEL else name
    }

    /** "phone", "tablet" or another device kind from the build's characteristics. */
    @JvmStatic
    fun getHwPhoneType(): String = getSystemProperty("ro.build.characteristics", "phone")

    /** The store channel of this build from the manifest meta-data; empty when none is set. */
    @JvmStatic
    fun getChannelType(): String {
        return try {
            // GET_META_DATA is needed for metaData to be filled; a value that is not a string is
            // turned into text.
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(CHANNEL_META_KEY)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The consent status the system keeps for this app (see PRIVACY_PROTOCOL_STATUS_KEY), or null. */
    @JvmStatic
    fun getPrivacyProtocolStatus(): String? =
        Settings.Global.getString(context.contentResolver, PRIVACY_PROTOCOL_STATUS_KEY)

    @JvmStatic
    fun isSdk31OrAbove(): Boolean = Build.VERSION.SDK_INT >= 31

    /**
     * Checked against the application context.
     */
    @JvmStatic
    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getInstallerPackageName(context: Context, packageName: String?): String? {
        if (packageName.isNullOrEmpty()) {
            return null
        }
        return try {
            val pm = context.packageManager
            // API 30 and up read the install source; older versions use the deprecated call. An
            // unknown package throws, which ends as null.
            if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                pm.getInstallerPackageName(packageName)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Package names of the apps the user installed (no system apps, not this one); empty without
     * the permission to list installed apps.
     */
    @JvmStatic
    fun getInstallAppList(): ArrayList<String> {
        val result = ArrayList<String>()
        // Either permission is enough; with neither, the list is empty.
        if (!hasPermission("com.android.permission.GET_INSTALLED_APPS") && !hasPermission("android.permission.QUERY_ALL_PACKAGES")) {
            return result
        }
        val own = context.packageName
        // Flag 0 asks for no extra package data.
        for (info in context.packageManager.getInstalledPackages(0)) {
            val app = info.applicationInfo ?: continue
            // Apps with FLAG_SYSTEM are left out, updated system apps included; the contains check
            // keeps a name from appearing twice.
            if (app.flags and ApplicationInfo.FLAG_SYSTEM == 0 && info.packageName != own && !result.contains(info.packageName)) {
                result.add(info.packageName)
            }
        }
        return result
    }

    @JvmStatic
    fun openAppInfoSettings(context: Context, packageName: String, newTask: Boolean) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        // A context that is no activity needs NEW_TASK to start one; a failure to open settings is
        // only logged.
        if (newTask || context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "openAppInfoSettings failed: ${e.message}")
        }
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // API 28 and up get the process name directly; older versions look up this pid among the
        // running processes. No match gives null, which never equals the package name.
        val name = if (Build.VERSION.SDK_INT >= 28) {
            android.app.Application.getProcessName()
        } else {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            am?.runningAppProcesses?.firstOrNull { it.pid == android.os.Process.myPid() }?.processName
        }
        return TextUtils.equals(name, context.packageName)
    }

    @JvmStatic
    fun isMainProcessRunning(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        // Compares names only, so a process whose name adds a suffix to the package name does not
        // count.
        return am.runningAppProcesses?.any { it.processName == context.packageName } == true
    }

    /** True when the store's main screen is on top of one of its tasks. */
    @JvmStatic
    fun isMainActivityForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        // appTasks lists this app's own tasks; reading a task that has gone away throws, which
        // counts as false.
        return am.appTasks.any {
            try {
                it.taskInfo.topActivity?.className == MAIN_ACTIVITY
            } catch (e: Exception) {
                false
            }
        }
    }

    @JvmStatic
    fun isScreenOff(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
        // A device that is not interactive counts as screen off; without a PowerManager the screen
        // counts as on.
        return !pm.isInteractive
    }

    // ---------------------------------------------------------------- files

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Close failures are logged and swallowed.
            closeable?.close()
        } catch (e: Exception) {
            Log.w(TAG, "close failed: ${e.message}")
        }
    }

    /** Deletes [file] and, for a folder, everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteRecursively(file: File?): Boolean {
        // A null or missing file counts as deleted.
        if (file == null || !file.exists()) {
            return true
        }
        return file.deleteRecursively()
    }

    @JvmStatic
    fun convertBase64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        return try {
            // Bad Base64 throws and ends as null; bytes that are not an image make decodeByteArray
            // return null.
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            Log.w(TAG, "convertBase64ToBitmap failed: ${e.message}")
            null
        }
    }

    /** Copies the APK at [apkPath] into install session [sessionId]; false when that fails. */
    @JvmStatic
    fun writeInstallSession(installer: PackageInstaller, sessionId: Int, apkPath: String): Boolean {
        val file = File(apkPath)
        // A missing path or a folder gives false before any session is opened.
        if (!file.isFile) {
            return false
        }
        return try {
            // The APK is written as "base.apk" with its full length declared, and the streams and
            // session close in reverse order.
            installer.openSession(sessionId).use { session ->
                FileInputStream(file).use { input ->
                    session.openWrite("base.apk", 0, file.length()).use { output ->
                        input.copyTo(output)
                        // fsync makes sure the bytes are on disk before the stream closes and the
                        // session can be committed.
                        session.fsync(output)
                    }
                }
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "writeInstallSession failed: ${e.message}")
            false
        }
    }

    /** Commits install session [sessionId]; its result comes back as INSTALL_SESSION_ACTION. */
    @JvmStatic
    fun commitInstallSession(context: Context, installer: PackageInstaller, sessionId: Int) {
        try {
            // setPackage keeps the result broadcast inside this app.
            val intent = Intent(INSTALL_SESSION_ACTION).setPackage(context.packageName)
            // From API 31 a PendingIntent must state its mutability; mutable lets the installer
            // add its result extras. Older versions update an earlier intent that has the same
            // request code.
            val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            // The session id is the request code, so each session gets its own PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags)
            // Failures while opening or committing are only logged, and then no result comes back.
            installer.openSession(sessionId).use { it.commit(pendingIntent.intentSender) }
        } catch (e: Exception) {
            Log.e(TAG, "commitInstallSession failed: ${e.message}")
        }
    }

    // ---------------------------------------------------------------- background work

    @JvmStatic
    fun execute(task: Runnable) {
        // Tasks run in no set order.
        executor.execute(task)
    }

    /**
     * GlobalScope is tied to no lifecycle, so the job runs until it ends or is cancelled through
     * the returned Job; the block's result is dropped.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun launchOnGlobalScope(block: () -> Any?): Job = GlobalScope.launch(Dispatchers.IO) { block() }

    /**
     * As launchOnGlobalScope, but on the Default dispatcher.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun launchOnDefaultDispatcher(block: () -> Any?): Job = GlobalScope.launch(Dispatchers.Default) { block() }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun launchDelayed(delayMillis: Long, block: () -> Any?): Job = GlobalScope.launch(Dispatchers.IO) {
        // The delay suspends the coroutine without holding a thread.
        delay(delayMillis)
        block()
    }

    /** Runs [block] on the main thread after [delayMillis], unless [owner] is destroyed first. */
    @JvmStatic
    fun postDelayed(owner: LifecycleOwner, delayMillis: Long, block: () -> Any?): Job =
        owner.lifecycleScope.launch {
            // lifecycleScope runs on the main thread and is cancelled when the owner is destroyed,
            // so the block may never run.
            delay(delayMillis)
            block()
        }
}

/*
 * Groups static helpers: it copies app records into download beans, follows intents nested under
 * one extra key and launches them with fallback, sorts the device and screen layout using system
 * properties and display metrics, checks vendor OS builds, and reads one value from a content
 * provider. Layout checks build on each other: isTabletLayout calls getScreenLayoutType, which
 * calls getScreenDiagonalInches, which calls getScreenDimension. Intent helpers all read the
 * nested intent through getSubIntent. The only state kept is the lazily created account manager
 * and the settable appContext.
 */
package app.util

import account.AccountManager
import app.activitystack.ActivityStackTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.coroutines.CoroutineContext as ContextResult
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import app.core.AppHelper
import java.lang.reflect.Method
import java.util.Locale
import app.selnetor.ServiceInstance
import app.install2.ServiceRegistry
import app.selfupdate.ActionDelegate
import pelmelix.core.ScanLog

object AppUtils2  {

    @JvmStatic
    fun toDownloadInfo(appInfo: AppInfo, str1: String?, str2: String?, str3: String?, str4: String?, str5: String?): DownloadInfoBean {
        // Copies the record's fields in the constructor's order; note that str2 is passed before
        // str1, while str3 to str5 keep their order.
        return DownloadInfoBean(appInfo.taskId, appInfo.iAppSource, appInfo.iAppLabel, appInfo.iAppIconUrl, appInfo.iAppPackageName, appInfo.iAppVersionCode, appInfo.iAppFileSha256, appInfo.iAppFileUrl, appInfo.iAppFileSize, appInfo.iAppTrackData, str2, str1, appInfo.iAppId, appInfo.iVerUptTime, str3, str4, str5)
    }

    @JvmStatic
    fun getRegisteredInstance(): Any? {
        // The registry lookup yields an untyped value, so it is handed out only when it is a
        // ServiceInstance; a missing entry or an entry of another type gives null.
        val serviceInstance: Any? = ServiceRegistry.implementations.get(ServiceInstance::class.java)
        var instance = if (serviceInstance != null && ServiceInstance::class.java.isAssignableFrom(
                serviceInstance.javaClass
            )
        ) serviceInstance else null
        if (instance != null && ServiceInstance::class.java.isAssignableFrom(
                instance.javaClass
            )
        ) {
            return instance
        }
        instance = null
        return instance
    }

    @JvmStatic
    public fun checkRadix(radix: Int) {
        // Accepts 2 to 36 inclusive; the message prints the range as "2..36".
        if (2 > radix || radix > 36) {
            throw IllegalArgumentException(
                "radix " + radix + " was not in valid range " + IntRange(
                    2,
                    36
                )
            )
        }
    }

    @JvmStatic
    fun closeQuietly(cursor: Cursor?) {
        if (cursor != null) {
            // Runtime exceptions from close are passed on to the caller, while checked exceptions
            // are dropped; a null cursor is ignored.
            try {
                cursor.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }
    }

    // Calls the hidden Activity#convertToTranslucent through reflection.
    @JvmStatic
    fun makeActivityTranslucent(activity: Activity) {
        try {
            // If several nested classes match, the last one wins; if none match, the lookup runs
            // with a null parameter type.
            var clazz: Class<*>? = null
            for (declaredClass in Activity::class.java.declaredClasses) {
                if (declaredClass.simpleName.contains("TranslucentConversionListener")) {
                    clazz = declaredClass
                }
            }
            val declaredMethod: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent",
                clazz
            )
            declaredMethod.setAccessible(true)
            // Any Throwable from the lookup or the call is swallowed, so the activity simply stays
            // as it is when the hidden method is missing.
            declaredMethod.invoke(activity, null)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    public fun Char.equals(c: Char, ignoreCase: Boolean): Boolean {
        // Equal characters match at once; otherwise, with ignoreCase, it compares upper cases and
        // then their lower cases, so 'a' and 'A' match but 'a' and 'b' do not.
        return if (this == c) {
            true
        } else {
            if (!ignoreCase) {
                false
            } else {
                (this.uppercaseChar() == c.uppercaseChar()) || (this.uppercaseChar().lowercaseChar() == c.uppercaseChar().lowercaseChar())
            }
        }
    }

    /**
     * Created on first use by getAccountManager and reused afterwards.
     */
    private var accountManager: AccountManager? = null

    @JvmStatic
    fun getAccountManager(): AccountManager {
        // Checked once without the lock and again inside it, so concurrent first callers build
        // only one manager from the private "sp_file_account" preferences.
        if (accountManager == null) {
            synchronized(AccountManager::class) {
                if (accountManager == null) {
                    val preferences = MarketApplication.getRootContext()
                        .getSharedPreferences("sp_file_account", Context.MODE_PRIVATE)
                    // The manager holds the account preferences as its target; callers read them
                    // from there.
                    accountManager = AccountManager(preferences)
                }
            }
        }
        return accountManager!!

    }

    @JvmStatic
    public fun ContextElement.getElementByKey(key: ContextKey<*>): ContextElement? {
        // Matches only this single element's own key, as a one-element context does.
        return if (this.key == key) this else null
    }

    var appContext: Context? = null

    @JvmStatic
    fun resolveBaseIntent( intent: Intent): Intent {
        // Follows the chain to its innermost intent: if A carries B and B carries C, the result is
        // C; an intent with no nested one returns itself.
        val subIntent = getSubIntent(intent)
        return if (subIntent != null) {
            resolveBaseIntent(subIntent)
        } else {
            intent
        }
    }

    @JvmStatic
    fun getScreenDiagonalInches(context: Context): Double {
        val metrics = context.resources.displayMetrics
        var width = 0.0
        var height = 0.0
        // getScreenDimension(true) returns widthPixels, so in landscape the two axes are swapped
        // before dividing by xdpi and ydpi.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = getScreenDimension( context, true)
            height = getScreenDimension( context, false)
        } else {
            width = getScreenDimension( context, false)
            height = getScreenDimension( context, true)
        }
        val widthInches = width / metrics.xdpi
        val heightInches = height / metrics.ydpi
        // Pythagoras on physical size; for example 1080 by 2340 real pixels at 400 dpi gives 2.7
        // and 5.85 inches, about 6.44 inches.
        return Math.sqrt(Math.pow(widthInches, 2.0) + Math.pow(heightInches, 2.0))
    }

    private const val SUB_INTENT_KEY = "sub_intent_key"

    private const val TAG = "OSUtils"

    /**
     * Values returned by getDeviceType.
     */
    private const val TYPE_PHONE = 0
    private const val TYPE_TABLET = 2
    private const val TYPE_2IN1 = 10

    /**
     * Values returned by getScreenLayoutType, which isTabletLayout reads.
     */
    private const val SCREEN_LAYOUT_TYPE_PHONE = 1
    private const val SCREEN_LAYOUT_TYPE_TABLET = 2
    private const val SCREEN_LAYOUT_TYPE_FOLDABLE = 3
    private const val SCREEN_LAYOUT_TYPE_FREEFORM = 4

    private const val MIN_TABLET_INCHES = 7.5
    private const val MIN_FOLDABLE_RATIO = 1.5

    @JvmStatic
    public fun getDeviceType( ): Int {

        var result = TYPE_PHONE

        // The defaults apply when the property lookup fails, and the anco default never equals
        // "2in1", so only a real 2in1 value selects TYPE_2IN1.
        val deviceType = getSystemProperty("ro.build.characteristics","phone")

        val ancoDeviceType = getSystemProperty("ro.product.anco.devicetype","tablet")
        Log.e(TAG, "getDeviceType deviceType = " + deviceType + " ancoDeviceType = " + ancoDeviceType)
        // A 2in1 value wins over a tablet build characteristic; anything else gives TYPE_PHONE.
        if (TextUtils.equals(ancoDeviceType, "2in1")) {
            result = TYPE_2IN1
        } else if (TextUtils.equals(deviceType,"tablet")) {
            result = TYPE_TABLET
        }
        return result
    }

    @JvmStatic
    fun getScreenLayoutType(context: Context?): Int {

        // A multi-window AppCompatActivity is treated as freeform before any size checks;
        // otherwise context must not be null.
        if (context is AppCompatActivity && (context as AppCompatActivity).isInMultiWindowMode()) {

            return SCREEN_LAYOUT_TYPE_FREEFORM

        }

        val screenDiagonalInches = getScreenDiagonalInches( context!!)
        if (screenDiagonalInches < MIN_TABLET_INCHES) {
            return SCREEN_LAYOUT_TYPE_PHONE
        }

        val metrics: DisplayMetrics = context!!.resources.displayMetrics
        // Both axes are divided by xdpi, so dpi cancels out and the ratio below is the squared
        // pixel aspect ratio.
        var screenWidth = (metrics.widthPixels/metrics.xdpi).toDouble()
        screenWidth = screenWidth * screenWidth

        var screenHeight = (metrics.heightPixels/metrics.xdpi).toDouble()
        screenHeight = screenHeight * screenHeight
        var screenRatio = 0.0

        val orientation = context!!.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: 1600 by 2560 pixels at xdpi 320 in portrait gives 5 and 8, squared 25 and
            // 64, ratio 2.56, above 1.5, so the layout is foldable.
            screenRatio = screenHeight / screenWidth
        } else {
            screenRatio = screenWidth / screenHeight
        }
        return if (screenRatio > MIN_FOLDABLE_RATIO) SCREEN_LAYOUT_TYPE_FOLDABLE else SCREEN_LAYOUT_TYPE_TABLET
    }

    @JvmStatic
    fun getScreenDimension(context: Context?, widthAxis: Boolean): Double {
        var size = 0.0
        val displayMetrics: DisplayMetrics = context!!.getResources().getDisplayMetrics()
        // Without a WindowManager the size stays 0.0, which makes the diagonal come out small.
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm != null) {
            // Real metrics include system bars, so the size is the full display and not just the
            // app area.
            wm.defaultDisplay.getRealMetrics(displayMetrics)
            size = if (widthAxis) displayMetrics.widthPixels.toDouble() else displayMetrics.heightPixels.toDouble()
        }
        return size
    }

    @JvmStatic
    fun getSubIntent(baseIntent: Intent): Intent? {
        val intent: Intent? =
            if (AppHelper.isSdk33OrAbove()) {
                // From API 33 the typed overload reads the custom key; below that, the untyped
                // overload reads the same key.
                baseIntent.getParcelableExtra(SUB_INTENT_KEY, Intent::class.java)
            } else {
                baseIntent.getParcelableExtra(SUB_INTENT_KEY)
            }
        return intent
    }

    @JvmStatic
    public fun getSystemProperty(propName: String?, defaultVal: String?): String? {
        // The empty start value is always replaced: by the reflected get result, or by defaultVal
        // when reflection fails.
        var result: String? = ""
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val getMethod = spClz.getMethod("get", String::class.java, String::class.java)
            result = getMethod.invoke(spClz, propName, defaultVal) as String?
        } catch (e: Exception) {
            e.printStackTrace()
            result = defaultVal
        }
        return result
    }

    @JvmStatic
    public fun getPackageVersionKey(appInfo: AppInfo): String {
        return appInfo.iAppPackageName + "_" + appInfo.iAppVersionCode
    }

    @JvmStatic
    public fun isFlymeOs(): Boolean {
        var str = ""
        // The id is read twice; only ids containing "flyme" (any case) go on to be parsed.
        if (getSystemProperty("ro.build.display.id", "")!!.lowercase(Locale.getDefault())
                .contains("flyme")
        ) {
            str = getSystemProperty("ro.build.display.id", "")!!
        }
        return if (!str.isEmpty()) {
            // A single digit is taken at index 9 when the id contains "os", otherwise at index 6,
            // and must be at least 4; a non-digit there gives false.
            try {
                (if (str.lowercase(Locale.getDefault()).contains("os")) Integer.valueOf(
                    str.substring(9, 10)
                ) else Integer.valueOf(
                    str.substring(6, 7)
                ))!!.toInt() >= 4
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                false
            }
        } else false
    }

    @JvmStatic
    public fun isEmotionUiOs(): Boolean {
        var str = ""
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.hnui", ""))) {
            str = getSystemProperty("ro.build.version.hnui", "")!!
        }
        // True for values containing "EmotionUI_3.0" or "EmotionUI_3.1", or exactly "EmotionUI 3";
        // a missing property gives an empty string and false.
        return str.contains("EmotionUI_3.0") || "EmotionUI 3".equals(str) || str.contains("EmotionUI_3.1")
    }

    /**
     * MIUI OS>= 6
     */
    @JvmStatic
    public fun isMiuiOs(): Boolean {
        var str = ""
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))) {
            str = getSystemProperty("ro.miui.ui.version.name", "")!!
        }
        return if (!str.isEmpty()) {
            try {

                // The first character is dropped and the rest parsed, so "V12" gives 12 and true,
                // while a value such as "V12.5" fails to parse and gives false.
                Integer.valueOf(str.substring(1)).toInt() >= 6
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                false
            }
        } else false
    }

    @JvmStatic
    public fun isTabletLayout(context: Context?): Boolean {
        val type = getScreenLayoutType(context)
        // In freeform mode the window counts as tablet layout when it is portrait-shaped, or
        // square, or when metrics are missing; otherwise only the phone layout type returns true.
        return if (type == SCREEN_LAYOUT_TYPE_FREEFORM) {
            if (context == null) {
                return true
            }
            val displayMetrics = context!!.resources.displayMetrics ?: return true
            displayMetrics.widthPixels<=displayMetrics.heightPixels
        } else {
            type == SCREEN_LAYOUT_TYPE_PHONE
        }
    }

        public fun Char.isWhitespace(): Boolean {
            // Also covers Unicode space characters that Java's isWhitespace rejects, such as the
            // no-break space.
            return Character.isWhitespace(this) || Character.isSpaceChar(this)
        }

    @JvmStatic
    fun ContextElement.minusKey(key: ContextKey<*>): ContextResult {
        // Mirrors the coroutine rule for a single element: removing its own key leaves the empty
        // context, any other key leaves it unchanged.
        return if (this.key == key) EmptyContext else this
    }

    @JvmStatic
    fun queryLong(context: Context?, uri: Uri?,
                  column: String?): Long {
        val cr = context!!.contentResolver
        var cursor: Cursor? = null
        return try {
            // Asks for one column only, and the value is read from the first row.
            cursor = cr.query(uri!!, arrayOf(
                column
            ), null, null, null)
            // No rows, a SQL null, a null cursor or any exception all give 0; the cursor is closed
            // in finally on every path.
            if (cursor!!.moveToFirst() && !cursor!!
                    .isNull(0)) {
                cursor!!.getLong(0)
            } else {
                0L
            }
        } catch (e: Exception) {
            ScanLog.e("DocumentFile", "Failed query: $e")
            0L
        } finally {
            closeQuietly(cursor)
        }
    }
    @JvmStatic
    fun queryString(context: Context?, uri: Uri?,
                    column: String?): String? {
        val cr = context!!.contentResolver
        var cursor: Cursor? = null
        return try {
            cursor = cr.query(uri!!, arrayOf(
                column
            ), null, null, null)
            // Same flow as queryLong, but every failure or empty case gives null.
            if (cursor!!.moveToFirst() && !cursor!!
                    .isNull(0)) {
                cursor!!.getString(0)
            } else {
                null
            }
        } catch (e: Exception) {
            ScanLog.e("DocumentFile", "Failed query: $e")
            null
        } finally {
            closeQuietly(cursor)
        }
    }

    /**
     * Makes the dialog background transparent; on phone-like layouts the dialog sits at the
     * bottom with a 24dp offset, otherwise it is centered.
     */
    @JvmStatic
    public fun setDialogWindowStyle(activity: FragmentActivity?, dialog: Dialog?) {
        if (activity == null || dialog == null) return
        // A dialog with no window is left unchanged.
        val window = dialog!!.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        if (isTabletLayout(activity)) {
            window.setGravity(Gravity.BOTTOM)
            // With bottom gravity, y lifts the window that many pixels above the bottom edge.
            window.attributes.y = AppHelper.dpToPx(activity, 24f)
        } else {
            window.setGravity(Gravity.CENTER)
        }
    }

    @JvmStatic
    public fun startActivityWithFallback(
        actStack: ActivityStackTracker,
        intent: Intent
    ): Boolean {
        // Returns true on the first launch that does not throw; on failure it retries with the
        // nested intent, going down the chain, and returns false once no nested intent is left.
        return try {
            actStack.startActivity2(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            val subIntent = getSubIntent(intent)
            if (subIntent == null) return false
            startActivityWithFallback(actStack, subIntent)
        }
    }

    @JvmStatic
    public fun startActivityForResultWithFallback(
        actProxy: ActionDelegate,
        intent: Intent,
        requestCode: Int
    ): Boolean {
        // Same fallback chain as startActivityWithFallback, with the same requestCode passed on to
        // each nested intent.
        return try {
            actProxy.startActivityForResultSafe(intent, requestCode)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            val subIntent = getSubIntent(intent)
            if (subIntent == null) return false
            startActivityForResultWithFallback(actProxy, subIntent, requestCode)
        }

    }


}

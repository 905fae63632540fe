/*
 * Collects static helpers used across the app, plus one piece of abstract list-footer logic. The
 * companion records startup timestamps in nullable fields that other code fills in, and
 * `reportHomeStartupTime` sends them once as a single event. Its system-property readers call the
 * hidden `android.os.SystemProperties` class through reflection and fall back to 0, false or an
 * empty string on a caught exception; `getPropFromShell` instead runs getprop and then reads
 * build.prop. Subclasses supply four footer views, and `convertLoadMore` makes exactly one of them
 * visible for each state it knows.
 */
package app.utils

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fasterxml.jackson.databind.deser.ValueInstantiator
import com.fasterxml.jackson.databind.deser.impl.JDKValueInstantiators
import com.google.gson.Gson
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.report.data.HomeStartupTimeEvent
import util.LoadMoreStatusHelper
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.util.Properties
import core.ResultFailure
import app.context.AppContextHolder
import app.log.UiUtils
import app.eventlog.EventDispatch
import app.restore.storage.OsAppRestoreEntity

abstract class CoreSystemUtils {

    companion object {
        @JvmField
        var sProcessStart: Long? = null
        @JvmField
        var sApplicationCreate: Long? = null

        /** MainActivity's first onCreate, reported as the main screen's create time. */
        @JvmStatic
        var appStartTime: Long?
            get() = sApplicationCreate
            set(value) {
                // Getter and setter go straight to `sApplicationCreate`, so both names read and
                // write the same value.
                sApplicationCreate = value
            }
        @JvmField
        var sActivityCreate: Long? = null
        @JvmField
        var sFirstFrame: Long? = null
        @JvmField
        var sHomeStartup: Long? = null
        @JvmField
        var sDataLoaded: Long? = null

        @JvmStatic
        fun reportHomeStartupTime(homeStartupTime: Long) {
            // `sHomeStartup` doubles as a once-only guard: the first call stores its argument and
            // reports, and any later call does nothing.
            if (sHomeStartup == null) {
                sHomeStartup = homeStartupTime
                val promptBean = HomeStartupTimeEvent()
                promptBean.setAppStartupEvent("appStartupTime")
                // Mapping: process start to `applicationStartTime`, application create to
                // `homePageStartTime`, activity create to `homePageDataStartTime`, first frame to
                // `homePageDataEndTime`, home startup to `homePageShowTime`, data loaded to
                // `homePageDefDataEndTime`.
                promptBean.applicationStartTime = sProcessStart
                promptBean.homePageStartTime = sApplicationCreate
                promptBean.homePageDataStartTime = sActivityCreate
                promptBean.homePageDataEndTime = sFirstFrame
                promptBean.homePageShowTime = sHomeStartup
                promptBean.homePageDefDataEndTime = sDataLoaded
                // The event is serialized with Gson only for this log line; the object itself is
                // what gets dispatched.
                com.obs.services.internal.CommonHelper.logValue(
                    "reportHomeStartupTime promptBean = ",
                    Gson().toJson(promptBean),
                    "g"
                )

                EventDispatch.dispatchEvent(promptBean)
            }
        }


        @JvmStatic
        fun getIntSystemProperty(key: String): Int {
            // Calls `SystemProperties.getInt(key, 0)` reflectively with a null receiver because
            // the method is static. A missing key, an unreadable property and a caught reflection
            // failure all yield 0, so callers cannot tell them apart.
            try {
                val spClz = Class.forName("android.os.SystemProperties")
                val method =
                    spClz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                val value = method.invoke(null, key, 0) as Int
                return value
            } catch (iAE: ClassNotFoundException) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "ClassNotFoundException while getting system property: ",
                    iAE
                )
            } catch (e: Exception) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "Exception while getting system property: ",
                    e
                )
            }
            return 0
        }

        @JvmStatic
        fun getSystemProperty(key: String): String? {
            // Uses the one-argument `get`; on a caught exception it logs and returns an empty
            // string rather than null.
            try {
                val spClz = Class.forName("android.os.SystemProperties")
                val method = spClz.getMethod("get", String::class.java)
                val value = method.invoke(null, key) as String?
                return value
            } catch (iAE: ClassNotFoundException) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "ClassNotFoundException while getting system property: ",
                    iAE
                )
            } catch (e: Exception) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "Exception while getting system property: ",
                    e
                )
            }
            return ""
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null argument is a no-op; an exception from `close` is logged as a warning and
            // swallowed.
            try {
                closeable?.close()
            } catch (e: Exception) {
                AppContextHolder.logWarn("FileUtils", "close stream exception")
            }
        }

        @JvmStatic
        fun logError(tag: String?, msg: String?, e: Exception?) {
            // The log helpers here write under the fixed tag `CoreServiceSDK` and fold the
            // caller's tag into the message as tag:msg.
            Log.e("CoreServiceSDK", "$tag:$msg", e)
        }

        @JvmStatic
        fun isBrandCustomized(): Boolean {
            // Reads the boolean property with default false, so a missing property and any caught
            // exception both give false.
            try {
                val spClz = Class.forName("android.os.SystemProperties")
                val method =
                    spClz.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
                return (method.invoke(null, "hw_sc.product.useBrandCust", false) as Boolean?)!!
            } catch (iAE: ClassNotFoundException) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "ClassNotFoundException while getting system property: ",
                    iAE
                )
            } catch (e: Exception) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "Exception while getting system property: ",
                    e
                )
            }
            return false
        }

        @JvmStatic
        fun getSystemPropertyWithDefault(key: String): String? {
            // Unlike `getSystemProperty`, passes an explicit empty-string default to the
            // two-argument `get`.
            try {
                val spClz = Class.forName("android.os.SystemProperties")
                val method = spClz.getMethod("get", String::class.java, String::class.java)
                val value = method.invoke(null, key, "") as String?
                return value
            } catch (iAE: ClassNotFoundException) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "ClassNotFoundException while getting system property: ",
                    iAE
                )
            } catch (e: Exception) {
                AppContextHolder.logError(
                    "SystemPropertiesEx",
                    "Exception while getting system property: ",
                    e
                )
            }
            return ""
        }

        @JvmStatic
        fun logInfoMessage(tag: String?, msg: String?) {
            Log.i("CoreServiceSDK", "$tag:$msg")
        }

        @JvmStatic
        fun createFailure(exception: Throwable): ResultFailure {
            // Pairs with `throwOnFailure`: a throwable wrapped here is rethrown there, while any
            // other result passes through silently.
            return ResultFailure(exception)
        }

        @JvmStatic
        fun logErrorMessage(tag: String?, msg: String?) {
            Log.e("CoreServiceSDK", "$tag:$msg")
        }

        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is ResultFailure) {
                throw result.exception!!
            }
        }

        /**
         * The value instantiator Jackson has built in for a JDK type (ArrayList, HashMap, the
         * empty collections ...), or null for any other type.
         */
        @JvmStatic
        fun createTypeAdapter(toType: Class<*>): ValueInstantiator? {
            // The null first argument is the deserialization config, which this lookup does
            // without.
            return JDKValueInstantiators.findStdValueInstantiator(null, toType)
        }


        // 转换
        @JvmStatic
        fun toAppInfo(restoreAppInfo: RestoreAppInfo): OsAppRestoreEntity {
            // Copies each field one to one; only `packageName` is defaulted, a null becoming an
            // empty string, and the rest pass through as they are.
            val entity = OsAppRestoreEntity()
            entity.appType = (restoreAppInfo.appType)
            entity.packageName = restoreAppInfo.packageName ?: ""
            entity.versionName = (restoreAppInfo.versionName)
            entity.versionCode = (restoreAppInfo.versionCode)
            entity.signature = (restoreAppInfo.signature)
            entity.scanSourceDir = (restoreAppInfo.scanSourceDir)
            entity.restoreScene = (restoreAppInfo.restoreScene)
            entity.abiType = (restoreAppInfo.abiType)
            entity.isTwinApp = (restoreAppInfo.isTwinApp)
            entity.isRestoreData = (restoreAppInfo.isRestoreData)
            entity.appName = (restoreAppInfo.appName)
            entity.appIcon = (restoreAppInfo.appIcon)
            entity.installSource = (restoreAppInfo.installSource)
            return entity
        }

        @JvmStatic
        fun getPropFromShell(key: String): String {
            // An empty key short-circuits to an empty string without starting a process.
            if (TextUtils.isEmpty(key)) {
                return ""
            }

            var value = ""
            var bufferedReader: BufferedReader? = null
            try {
                // Runs getprop in a child process and keeps only the first line of its output; no
                // line at all becomes an empty string.
                val process = Runtime.getRuntime().exec("getprop $key")
                bufferedReader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                value = bufferedReader.readLine() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                value = ""
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }

            // A non-empty shell result wins, and the build.prop lookup below runs only when
            // getprop gave nothing or threw an IOException.
            if (!TextUtils.isEmpty(value)) {
                return value
            }

            value = ""
            try {
                val properties = Properties()
                // Reads build.prop from the system root directory; the `getProperty` default keeps
                // the value empty when the key is absent, and read errors leave it empty too.
                properties.load(FileInputStream(File(Environment.getRootDirectory(), "build.prop")))
                value = properties.getProperty(key, "")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (TextUtils.isEmpty(value)) {
            }

            return value
        }

        @JvmStatic
        val isHarmonyOs: Boolean
            get() {
                try {
                    val buildEx = Class.forName("com.huawei.system.BuildEx")
                    // `getOsBrand` is invoked reflectively with the class itself as receiver. A
                    // null brand becomes the string "null" through `toString` and never matches,
                    // and any `Throwable`, a missing class included, gives false.
                    val osBrand: Any? = buildEx.getMethod("getOsBrand").invoke(buildEx)
                    return "Harmony".equals(osBrand.toString(), ignoreCase = true)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                return false
            }

        @JvmStatic
        fun isMiui(): Boolean = !TextUtils.isEmpty(getPropFromShell("ro.miui.ui.version.name"))

        @JvmStatic
        fun isMiuiOptimizationOn(): Boolean {
                // The boolean property's default depends on a second, string property: when that
                // string is "1" the default is false, otherwise true. Example: an absent string
                // reads as "", so the default is true; a stored boolean overrides either default.
                // The four caught reflection exceptions make the method return true.
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val ctsStr: Any? =
                        c.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
                            .invoke(c, "ro.miui.cts", "")
                    val optimization: Any? = c.getMethod(
                        "getBoolean",
                        String::class.java,
                        Boolean::class.javaPrimitiveType
                    ).invoke(
                        c, "persist.sys.miui_optimization", "1" != ctsStr.toString()
                    )
                    return optimization.toString().toBoolean()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                return true
            }

        @JvmStatic
        fun setGone(view: View?) = UiUtils.setGone(view)

        @JvmStatic
        fun setViewVisible(view: View, visible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // 按加载状态切换各视图的可见性
    open fun convertLoadMore(holder: BaseViewHolder, loadMoreStatus: Int) {
        // The status is mapped through `LoadMoreStatusHelper.getState`: state 0 shows only the
        // loading view, 1 only the complete view, 2 only the fail view, 3 only the end view.
        com.obs.services.internal.CommonHelper.checkEnumNotNull(loadMoreStatus, "loadMoreStatus")

        // Any other state matches no branch and leaves all four views as they were.
        when (LoadMoreStatusHelper.getState(loadMoreStatus)) {
            0 -> {
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }

            1 -> {
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }

            2 -> {
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }

            3 -> {
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
        }
    }

    /**
     * Subclasses build the footer and return the four state views for a bound holder;
     * `convertLoadMore` toggles whatever views these getters return.
     */
    abstract fun createFooterView(parent: ViewGroup?): View?

    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    abstract fun getLoadingView(holder: BaseViewHolder): View

    abstract fun getLoadFailView(holder: BaseViewHolder): View

    abstract fun getLoadEndView(holder: BaseViewHolder): View
}

/*
 * Uncaught-exception handler that turns a crash into a CrashEvent. The report text begins with
 * key=value lines for the app version and every readable Build field. The stack trace of the
 * exception and of each cause in its chain follows. The event is logged as JSON and then
 * dispatched from a GlobalScope coroutine.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.report.data.CrashEvent
import app.eventlog.EventDispatch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.PrintWriter
import java.io.StringWriter

@SuppressLint("StaticFieldLeak")
class CrashReporter : Thread.UncaughtExceptionHandler {

    private val appContext: Context = MarketApplication.getRootContext()
    /**
     * Kept across calls, so a second crash overwrites the same keys instead of starting from an
     * empty map.
     */
    private val deviceInfo = HashMap<String, String>()


    companion object {
        // MarketApplication makes the one instance under this lock when it installs the handler.
        val lock = Any()
        var instance: CrashReporter? = null
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val deviceInfoMap = deviceInfo
        val appContext = appContext
        try {
            val pi = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            if (pi != null) {
                // A null versionName is stored as the text "null".
                val versionName = pi.versionName ?: "null"
                val versionCode = pi.versionCode.toString() + ""
                deviceInfoMap["versionName"] = versionName
                deviceInfoMap["versionCode"] = versionCode
            }
        } catch (_: PackageManager.NameNotFoundException) {
        }
        // Build's declared fields are static, so field[null] reads them. A null value becomes
        // "null" through Kotlin's nullable toString, and a field that throws is skipped.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                deviceInfoMap[field.name] = field[null].toString()
            } catch (_: Exception) {
            }
        }
        val infoBuilder = StringBuffer()
        // HashMap gives no fixed order, so the key=value lines can come out in any order.
        val deviceInfoIterator: Iterator<Map.Entry<String, String?>> = deviceInfo.entries.iterator()
        while (deviceInfoIterator.hasNext()) {
            val info = deviceInfoIterator.next()
            infoBuilder.append(info.key + "=" + info.value + "\n")
        }
        var stackTrace: String?
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        var cause: Throwable?  = ex.cause
        // Walks the cause chain until getCause returns null, printing each throwable into the same
        // writer.
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause.cause
        }
        pw.close()
        infoBuilder.append(sw.toString())
        stackTrace = infoBuilder.toString()

        val promptBean = CrashEvent()
        promptBean.setCrashEventName("crashMessage")
        promptBean.stackTrace = stackTrace
        promptBean.resetFrontType()
        promptBean.setTime(System.currentTimeMillis())
        CommonHelper.logValue("reportCrashMsg promptBean = ", Gson().toJson(promptBean), "g")

        // launch returns at once, so uncaughtException returns before the dispatch runs.
        // runCatching keeps a dispatch failure from throwing inside the coroutine.
        GlobalScope.launch {
            EventDispatch.runCatching { dispatchEvent(promptBean) }
        }

    }
}

package app.logmanage

import android.os.IBinder
import android.os.IInterface
import app.zalbelio.ZalbelioInterface
import app.zalbelio.ZalbelioProxy
import app.install.InstallStatus2
import app.util2.AppLog
import permission.PermissionCallback
import com.hjq.permissions.PermissionFragment
import app.download.util.PermissionUtils
import app.report.ReportUtils
import app.config.LogPaths
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays

// Shared holder whose fields back two roles: permission results and the zalbelio (log capture)
// binder. (Jackson's creator and object buffer roles are LogFileHolderJacksonRoles.kt, out of the
// build.)
class LogFileHolder : PermissionCallback {

    /** In permission mode the requested permission list. */
    @JvmField
    var creator: Any? = null

    /** In permission mode the denied permission list. */
    @JvmField
    var values: Any? = null

    /** The permission request code, or the log capture timeout sent with an open request. */
    @JvmField
    var paramCount: Int = 0

    /** The InstallStatus2 holder, or the cached zalbelio interface. */
    @JvmField
    var items: Any? = null

    /** The log capture service's transaction id, sent with each open and close request. */
    @JvmField
    var transationId: String? = null

    /** Where a captured log is copied (LogCopyTask), and the captured log removed after closing. */
    @JvmField
    var dir: Any? = null

    @JvmField
    var logFile: Any? = null

    /** The log capture service (IZalbelio), once getZalbeLio has found it. */
    val zalbelio: Any?
        get() = items

    companion object {
        @JvmField
        var cachedInstance: LogFileHolder? = null

        /** The process's one log capture client. */
        @JvmStatic
        @Synchronized
        fun getInstance(): LogFileHolder {
            var instance = cachedInstance
            if (instance == null) {
                instance = LogFileHolder()
                // Captured logs are copied into the app's own files and removed with the folder
                // when the operation log closes.
                instance.dir = File(LogPaths.basePath, "diagnosis")
                instance.logFile = instance.dir
                cachedInstance = instance
            }
            return instance
        }
    }

    constructor()

    /**
     * Runs only while the fragment is attached. Every requested permission is reported as 0, which
     * is PERMISSION_GRANTED, under request code paramCount.
     */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        if (allGranted) {
            val holder = items as InstallStatus2
            if ((holder.callback as PermissionFragment).isAdded) {
                val requested = creator as ArrayList<String>
                val results = IntArray(requested.size)
                Arrays.fill(results, 0)
                val names = requested.toTypedArray()
                (holder.callback as PermissionFragment).onRequestPermissionsResult(paramCount, names, results)
            }
        }
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
        val holder = items as InstallStatus2
        if (!(holder.callback as PermissionFragment).isAdded) {
            return
        }
        val requested = creator as ArrayList<String>
        val results = IntArray(requested.size)
        for (index in 0 until requested.size) {
            val permission = requested[index]
            // Denied permissions get -1 (PERMISSION_DENIED) and all others get 0.
            results[index] = if (PermissionUtils.containsPermission(values as ArrayList<String>, permission)) -1 else 0
        }
        val names = requested.toTypedArray()
        (holder.callback as PermissionFragment).onRequestPermissionsResult(paramCount, names, results)
    }

    fun getZalbeLio() {
        AppLog.logInfoWithTag("LogManageUtils", "=============getHiView===============")
        // The interface is cached in items, so the lookup runs only once.
        if (items as ZalbelioInterface? != null) {
            return
        }
        try {
            val method: Method = Class.forName("android.os.ServiceManager").getMethod("checkService", String::class.java)
            // checkService is static, so the receiver argument is ignored.
            val service = method.invoke(String::class.java, "zalbelio")
            var binderObject: IBinder? = null
            if (service != null) {
                try {
                    binderObject = IBinder::class.java.cast(service)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null service throws here. That exception is caught below and reported with its
            // message.
            val binder = binderObject!!
            val localInterface: IInterface? = binder.queryLocalInterface("rgm.os.IZalbelio")
            val zalbelio: ZalbelioInterface
            // A binder in the same process is used directly. Otherwise the binder is wrapped in
            // ZalbelioProxy.
            if (localInterface != null && localInterface is ZalbelioInterface) {
                zalbelio = localInterface
            } else {
                val proxy = ZalbelioProxy()
                zalbelio = proxy
                proxy.remote = binder
            }
            items = zalbelio
            AppLog.logInfoWithTag("LogManageUtils", "=====iHiview========getHiView==========Success=====")
            ReportUtils.reportCallExternalInterface(2, 0, "Success")
        } catch (e: Exception) {
            // Reflection failures are reported by type name. Any other exception is reported by
            // its message, which may be null.
            val err: String?
            when (e) {
                is ClassNotFoundException -> {
                    err = "ClassNotFoundException"
                }
                is NoSuchMethodException -> {
                    err = "NoSuchMethodException"
                }
                is SecurityException -> {
                    err = "SecurityException"
                }
                is IllegalAccessException -> {
                    err = "IllegalAccessException"
                }
                is IllegalArgumentException -> {
                    err = "IllegalArgumentException"
                }
                is InvocationTargetException -> {
                    err = "InvocationTargetException"
                }
                else -> {
                    err = e.message
                }
            }
            ReportUtils.reportCallExternalInterface(2, -1, err)
            e.printStackTrace()
        }
    }
}

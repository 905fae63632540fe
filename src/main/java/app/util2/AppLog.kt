/*
 * Central logging plus small helpers. Each log method prefixes the message with v, versionName, an
 * underscore, versionCode and >>>, then hands it to DownloadHelper. Error, warning and verbose
 * text go through logSink after checkXlogInitialized, while info and debug text go through
 * printLog. Whether a call produces output depends on isLoggable comparing logLevel with a fixed
 * gate per method, and the many short aliases all funnel into the tagged forms. It also holds
 * expiry checks, suppressed-exception helpers, reflective type matching against Jackson JavaType,
 * fatal-error rethrowing and VPN preparation checks.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.download.util.DownloadHelper
import app.download.util.PermissionUtils
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext
import com.fasterxml.jackson.databind.type.TypeBindings
import com.huawei.hms.framework.common.Logger
import coroutine.CoroutineScopeUtil
import compat.ThrowableMethods
import sdkcompat.SdkVersion
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

object AppLog {
    /**
     * 日志等级
     */
    var logLevel = 5

    var debugFlag = false

    /**
     * Both version fields go into every output prefix; with versionName unset and versionCode 0
     * the prefix reads vnull_0>>>.
     */
    var versionName: String? = null
    var versionCode: Int = 0

    /** Set once the version fields and log level have been filled in at start. */
    var initialized = false

    /**
     * 校验时间是否过期
     *
     * @return true 过期 false 未过期
     */
    @JvmStatic
    fun isExpired(expireTime: Long?): Boolean {
        // A missing time counts as expired.
        if (expireTime == null) {
            Logger.v("e", "Method isTimeExpire input param expireTime is null.")
            return true
        }

        try {
            val currentTime = System.currentTimeMillis()
            // expireTime is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds. A time equal to now is not yet expired, and now + 1000 gives 1000 >=
            // 0, which returns false.
            if (expireTime - currentTime >= 0L) {
                Logger.i("e", "isSpExpire false.")
                return false
            }
            Logger.i("e", "isSpExpire true.")
        } catch (e: NumberFormatException) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.")
        }
        return true
    }

    /**
     * 预判 5 分钟内时间是否过期
     *
     * @return true 即将过期 false 未过期
     */
    @JvmStatic
    fun isAboutToExpire(expireTime: Long?): Boolean {
        if (expireTime == null) {
            Logger.v("e", "Method isTimeWillExpire input param expireTime is null.")
            return true
        }

        try {
            val currentTime = System.currentTimeMillis()
            // Anything ending within the next 300000 ms (five minutes) counts as about to expire.
            // With expireTime = now + 200000 the difference is -100000, so it returns true, while
            // now + 300000 returns false.
            if (expireTime - (currentTime + 300000L) >= 0L) {
                Logger.v("e", "isSpExpire false.")
                return false
            }
        } catch (e: NumberFormatException) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.")
        }

        return true
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun addSuppressedSafe(e: Throwable, suppressed: Throwable) {
        // Skipped when both are the same object, since Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException.
        if (e !== suppressed) {
            val sdkInt = SdkVersion.sdkInt
            // An unknown SDK level is treated as new enough for the direct call. On older levels
            // the reflective addSuppressedMethod is used if present; otherwise the suppressed
            // error is dropped.
            if (sdkInt == null || sdkInt >= Build.VERSION_CODES.KITKAT) {
                e.addSuppressed(suppressed)
            } else {
                if (ThrowableMethods.addSuppressedMethod != null) {
                    ThrowableMethods.addSuppressedMethod?.invoke(e, suppressed)
                }
            }
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun closeQuietly(closeable: Closeable?, e: Throwable?) {
        if (closeable == null) {
            return
        }
        // With no primary error, a failure from close propagates to the caller. With one, the
        // failure is attached to e as suppressed, so e stays the error that surfaces.
        if (e == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (suppressed: Throwable) {
            addSuppressedSafe(e, suppressed)
        }
    }

    @JvmStatic
    fun logVerbose(log: String?) {
        if (isLoggable(Log.VERBOSE) && log != null) {
            // Verbose text is gated at Log.VERBOSE but sent to the sink with Log.DEBUG priority.
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + log
            // Runs before logSink is dereferenced with !!, which throws NullPointerException if
            // the sink is still null.
            DownloadHelper.checkXlogInitialized()
            DownloadHelper.logSink!!.notifyListeners(0, Log.DEBUG, outLog)
        }
    }

    @JvmStatic
    fun logVerboseWithTag(tag: String?, log: String?) {
        // Tag and message join as tag >> log; a null tag or log shows up as the text null.
        logVerbose("$tag >> $log")
    }

    @JvmStatic
    fun logVerbose(tag: String?, log: String?) = logVerboseWithTag(tag, log)

    @JvmStatic
    fun logError(log: String?) {
        // Gated at Log.WARN, so it is suppressed whenever logLevel is below 5, even though it
        // sends at Log.ERROR.
        if (isLoggable(Log.WARN) && log != null) {
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + log
            DownloadHelper.checkXlogInitialized()
            DownloadHelper.logSink!!.notifyListeners(0, Log.ERROR, outLog)
        }
    }

    @JvmStatic
    fun logErrorWithTag(tag: String?, log: String?) {
        logError("$tag >> $log")
    }

    @JvmStatic
    fun logError(tag: String?, log: String?) = logErrorWithTag(tag, log)

    @JvmStatic
    fun e(tag: String?, log: String?) = logErrorWithTag(tag, log)

    @JvmStatic
    fun error(tag: String?, log: String?) = logErrorWithTag(tag, log)

    @JvmStatic
    fun logErrorStack(throwable: Throwable?) {
        if (isLoggable(Log.WARN) && throwable != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            // Prints the whole stack trace, including causes, into a string and sends it as one
            // entry.
            throwable.printStackTrace(pw)
            val str = sw.toString()
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + str
            DownloadHelper.checkXlogInitialized()
            DownloadHelper.logSink!!.notifyListeners(0, Log.ERROR, outLog)
        }
    }

    @JvmStatic
    fun isLoggable(level: Int): Boolean {
        // A higher logLevel means more output: with logLevel 3, Log.DEBUG (3) passes but Log.INFO
        // (4) and Log.WARN (5) do not.
        return logLevel >= level
    }

    /**
     * 读取系统属性 debug.obtezo.appstore.lite.rtlog 配置的日志等级，未配置时为 5
     */
    val enableLogLevel: Int
        get() {
            // Log.WARN (5) stays the result unless the property holds only digits; the value is
            // only returned, and logLevel is not changed here.
            var allowLevel = Log.WARN
            try {
                // android.os.SystemProperties is reached by reflection, and get(key, default) is
                // called statically with a null default, so an unset property yields null.
                val clazz = Class.forName("android.os.SystemProperties")
                val method =
                    clazz.getMethod("get", String::class.java, String::class.java)
                val logLevelStr = method.invoke(
                    null,
                    "debug.obtezo.appstore.lite.rtlog", null
                ) as String?
                Log.e("getEnableLogLevel", "logLevelStr = $logLevelStr")
                // For example, 07 gives 7, while -1, 3a or an empty value keep 5. A digit string
                // too big for Int makes toInt throw, which the catch below absorbs, leaving 5.
                if (logLevelStr != null && !TextUtils.isEmpty(logLevelStr.trim { it <= ' ' }) && logLevelStr.matches("\\d+".toRegex())) {
                    allowLevel = logLevelStr.toInt()
                }
            } catch (e: Throwable) {
                Log.e("getEnableLogLevel", "getEnableLogLevel Throwable = " + e.message)
            }
            Log.e("getEnableLogLevel", "getEnableLogLevel allowLevel = $allowLevel")
            return allowLevel
        }

    /**
     * debug 等级的日志打印方法
     */
    @JvmStatic
    fun logInfo(log: String?) {
        // Info output is gated by DEBUG and sent through printLog rather than straight to the log sink.
        if (isLoggable(Log.DEBUG) && log != null) {
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + log
            DownloadHelper.printLog(0, outLog)
        }
    }

    @JvmStatic
    fun logInfoWithTag(tag: String?, log: String?) {
        logInfo("$tag >> $log")
    }

    @JvmStatic
    fun logInfo(tag: String?, log: String?) = logInfoWithTag(tag, log)

    @JvmStatic
    fun i(tag: String?, log: String?) = logInfoWithTag(tag, log)

    @JvmStatic
    fun info(tag: String?, log: String?) = logInfoWithTag(tag, log)

    @JvmStatic
    fun logWithTag(tag: String?, log: String?) = logInfoWithTag(tag, log)

    /** Debug output goes the way of logInfo, which is the debug-level method. */
    @JvmStatic
    fun d(log: String?) = logInfo(log)

    @JvmStatic
    fun debug(tag: String?, log: String?) = logInfoWithTag(tag, log)

    @JvmStatic
    fun logDebugWithTag(tag: String?, log: String?) = logInfoWithTag(tag, log)

    @JvmStatic
    fun logInfoStack(throwable: Throwable) {
        if (isLoggable(Log.DEBUG)) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            val str = sw.toString()
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + str
            // Passes 3 as the first printLog argument, where logInfo passes 0.
            DownloadHelper.printLog(3, outLog)
        }
    }

    @JvmStatic
    fun logInfoRaw(log: String?) {
        if (isLoggable(Log.DEBUG) && log != null) {
            val outLog: String = ("v" + versionName + "_" + versionCode + ">>>") + log
            DownloadHelper.printLog(3, outLog)
        }
    }

    @JvmStatic
    fun isBlank(str: String?): Boolean {
        // True for null, empty or whitespace-only text, such as three spaces.
        return (str == null || str.length == 0) || str.isBlank()
    }

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.length == 0

    @JvmStatic
    fun asParameterizedType(type: Type?): ParameterizedType? {
        // Unwraps a wildcard only when it has no lower bound and exactly one upper bound. So ?
        // extends List<String> yields List<String>, while ? super List<String> or a plain class
        // yields null.
        if (type is ParameterizedType) {
            return type
        } else if (type is WildcardType) {
            val wildcardType = type
            if (wildcardType.lowerBounds.size != 0) {
                return null
            }
            val upperBounds = wildcardType.upperBounds
            if (upperBounds.size == 1) {
                return asParameterizedType(upperBounds[0])
            }
        }
        return null
    }

    @JvmStatic
    fun asTypeVariable(type: Type?): TypeVariable<*>? {
        // Same unwrapping as asParameterizedType, but ending at a type variable, so ? extends T
        // yields T.
        if (type is TypeVariable<*>) {
            return type
        } else if (type is WildcardType) {
            val wildcardType = type
            if (wildcardType.lowerBounds.size != 0) {
                return null
            }
            val upperBounds = wildcardType.upperBounds
            if (upperBounds.size == 1) {
                return asTypeVariable(upperBounds[0])
            }
        }
        return null
    }

    @JvmStatic
    fun isTypeCompatible(
        typeCache: TypeResolutionContext,
        type: JavaType,
        concreteType: Type?
    ): Boolean {
        // The raw class of concreteType, resolved through typeCache, must be type's class or a
        // supertype of it. This returns false at once when type is String and concreteType is
        // Integer.
        if (!type.isTypeOrSubTypeOf(typeCache.resolveType(concreteType).rawClass)) {
            return false
        }
        val genericType = asParameterizedType(concreteType)
        if (genericType != null) {
            val rawGenericType = genericType.rawType
            // Type arguments are compared only when both raw classes are identical. A subtype
            // match, such as ArrayList against List<String>, returns true without checking
            // arguments.
            if (type.rawClass == rawGenericType) {
                val types = genericType.actualTypeArguments
                val typeBindings: TypeBindings = type.bindings
                if (typeBindings.size() != types.size) {
                    return false
                }
                // Each bound type is checked recursively against the argument at the same index,
                // so List<String> against List<Integer> fails on String versus Integer.
                for (j in 0 until typeBindings.size()) {
                    val boundType = typeBindings.getBoundType(j)
                    if (!isTypeCompatible(typeCache, boundType, types[j])) {
                        return false
                    }
                }
            }
        }
        return true
    }

    @JvmStatic
    fun rethrowIfFatal(error: Throwable) {
        // Only these kinds of throwable are rethrown; any other returns normally so the caller can
        // handle it.
        if ((error is VirtualMachineError ||
                    error is ThreadDeath ||
                    error is InterruptedException ||
                    error is ClassCircularityError) ||
            ((error is ClassFormatError) ||
                    (error is IncompatibleClassChangeError) ||
                    (error is BootstrapMethodError) ||
                    (error is VerifyError))
        ) {
            if (error is Error) throw error
            if (error is RuntimeException) throw error
            // InterruptedException is the only listed type that is neither Error nor
            // RuntimeException, so it is the one that arrives here and is wrapped.
            throw RuntimeException(error)
        }
    }

    @JvmStatic
    fun logWarnWithTag(tag: String?, log: String?) {
        // Warnings are gated at Log.INFO, one step below the error gate, so logLevel 4 still lets
        // them through.
        val splicingLog: String? = tag + " >> " + log

        if (isLoggable(Log.INFO) && splicingLog != null) {
            val outLog = "v$versionName" + "_" + versionCode + ">>>" + splicingLog
            DownloadHelper.checkXlogInitialized()
            DownloadHelper.logSink!!.notifyListeners(0, Log.WARN, outLog)
        }
    }

    @JvmStatic
    fun logWarn(tag: String?, log: String?) = logWarnWithTag(tag, log)

    @JvmStatic
    fun w(tag: String?, log: String?) = logWarnWithTag(tag, log)

    @JvmStatic
    fun warn(tag: String?, log: String?) = logWarnWithTag(tag, log)

    @JvmStatic
    fun buildVpnPrepareIntent(activity: Activity, vpnServiceName: String): Intent {
        // The fallback intent from CoroutineScopeUtil is returned instead in two cases:
        // vpnServiceName lacks BIND_VPN_SERVICE, or canResolveIntent rejects the intent from
        // VpnService.prepare.
        if (PermissionUtils.hasPermission(vpnServiceName, "android.permission.BIND_VPN_SERVICE")) {
            val intent = VpnService.prepare(activity)
            return if (PermissionUtils.canResolveIntent(
                    activity,
                    intent
                )
            ) intent else CoroutineScopeUtil.buildFallbackIntent(
                activity
            )
        }
        return CoroutineScopeUtil.buildFallbackIntent(activity)
    }

    @JvmStatic
    fun hasVpnPermission(context: Context, vpnServiceName: String): Boolean {
        // When the permission check fails, this returns true without asking VpnService. Otherwise
        // it is true only when VpnService.prepare returns null, meaning no consent dialog is
        // needed.
        if (PermissionUtils.hasPermission(vpnServiceName, "android.permission.BIND_VPN_SERVICE")) {
            val intent = VpnService.prepare(context)
            if (intent == null) {
                //无需再授权，可以直接连接
                return true
            } else {
                return false
            }
        }

        return true
    }
}

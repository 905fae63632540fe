/*
 * Switches a remote operation log on and off and closes it once its time runs out. openLog builds
 * a JSON request from LogFileHolder's paramCount and transationId, sends it as transaction 4002
 * through the ZalbelioProxy binder held in LogFileHolder.items, and maps the reply to a status.
 * stopFetchLog sends the same request as transaction 4005 and then launches LogFileDeleter.
 * closeLog runs stopFetchLog, then clears the operationLogPending and operationLogSwitch flags in
 * AppInitializer and in the "sp_name_app_config" preferences, and resets the stored open time to
 * -1. checkOpenLogTime treats that stored time as a deadline and calls closeLog once it has
 * passed.
 */
package app.logging

import android.os.Parcel
import app.context.AppContextHolder
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import app.zalbelio.ZalbelioProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.livebus.LiveBus
import app.logmanage.LogFileDeleter
import app.logmanage.LogFileHolder
import app.download.manager.DownloadManager
import app.startup.AppInitializer
import app.util2.AppLog
import app.eventlog.EventDispatch

class OperationLogManager {

    /** Hands the event log lines written so far on to upload, before a log package is made. */
    fun flushLog() = EventDispatch.flushPendingLogs()

    companion object {
        val tag = OperationLogManager::class.simpleName

        val TAG: String?
            get() = tag
        val cache = DownloadManager(20)
        val timeout = 60

        /** Minutes the operation log stays open: the same timeout the capture service is given. */
        val OPEN_TIME: Int
            get() = timeout
        var instance: OperationLogManager? = null
        // Runs LogFileDeleter for the shared LogFileHolder as a coroutine on GlobalScope; an
        // exception thrown while launching is only printed.
        fun launchLogTask() {
            val context = LogFileHolder.getInstance()
            try {
                GlobalScope.launch(block = LogFileDeleter(context, null) as suspend CoroutineScope.() -> Unit)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // stopFetchLog has to run first because it only contacts the remote side while
        // operationLogSwitch is still true, so clearing the flag beforehand would skip both the
        // remote close and the file cleanup.
        fun closeLog() {
            stopFetchLog()
            AppInitializer.operationLogPending = false
            PrefsHelper.getInstance("sp_name_app_config").putBoolean2(
                "showOperationLogCheck",
                AppInitializer.operationLogPending,
                false
            )
            AppInitializer.operationLogSwitch = false
            PrefsHelper.getInstance("sp_name_app_config").putBoolean2(
                "operationLogSwitch",
                AppInitializer.operationLogSwitch,
                false
            )
            // Writing -1 makes checkOpenLogTime return early from now on, since it treats any
            // negative stored time as no deadline.
            PrefsHelper.getInstance("sp_name_app_config").putLong2(
                "key_open_log_time",
                -1,
                true
            )
        }

        fun startFetchLog(): Int = openLog()

        /** Turns logging off remotely and drops the log files when the switch is on; the flags stay. */
        fun stopFetchLog() {
            // The request below reuses paramCount, which openLog sets to timeout, so the close
            // sends the same timeout the open used.
            if (AppInitializer.operationLogSwitch) {
                val context = LogFileHolder.getInstance()
                context.run {
                    val value = "{\"extra\":" +
                            "\"[{\\\"field\\\":\\\"907\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"901\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"902\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"904\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"909\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"920\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                            "{\\\"field\\\":\\\"999\\\",\\\"field_cmd\\\":\\\"\\\"}]" +
                            "\"," +
                            "\"timeout\":" +
                            paramCount +
                            "," +
                            "\"transactionid\":\"" +
                            transationId +
                            "\"," +
                            "\"type\":2}"
                    // Without a bound proxy no request is sent and getZalbeLio is called instead;
                    // the file cleanup still runs.
                    if (items != null) {
                        AppLog.logInfo("LogManageUtils", "========log switch ===close======")
                        try {
                            val _data = Parcel.obtain()
                            val _reply = Parcel.obtain()
                            try {
                                _data.writeInterfaceToken("rgm.os.IZalbelio")
                                _data.writeString(value)
                                (items as ZalbelioProxy).remote.transact(
                                    4005,
                                    _data,
                                    _reply,
                                    0
                                )
                                // readException rethrows an error reported by the remote side, and
                                // the outer catch only logs it; the int result is read and
                                // dropped.
                                _reply.readException()
                                _reply.readInt()
                            } finally {
                                // Both parcels come from the Parcel pool and go back to it here,
                                // whether transact succeeds or throws.
                                _reply.recycle()
                                _data.recycle()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            AppLog.logInfo("LogManageUtils", "========log switch ===close=====-1=============")
                        }
                    } else {
                        context.getZalbeLio()
                    }
                    // Runs whether the close request succeeded, failed or was never sent.
                    launchLogTask()
                }
            }
        }

        // Returns 1 when the remote call answers 0 and 3 when it answers -4; any other answer, a
        // thrown exception or a missing proxy gives 2. For example, a reply of -4 gives 3.
        fun openLog(): Int {
            var resvalue = 2
            val context = LogFileHolder.getInstance()
            // paramCount is set before the request is built, so the JSON carries timeout (60) and
            // a later stopFetchLog sends the same value.
            context.paramCount = timeout
            val value = "{\"extra\":" +
                    "\"[{\\\"field\\\":\\\"907\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"901\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"902\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"904\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"909\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"920\\\",\\\"field_cmd\\\":\\\"\\\"}," +
                    "{\\\"field\\\":\\\"999\\\",\\\"field_cmd\\\":\\\"\\\"}]" +
                    "\"," +
                    "\"timeout\":" +
                    context.paramCount +
                    "," +
                    "\"transactionid\":\"" +
                    context.transationId +
                    "\"," +
                    "\"type\":2}"
            if (context.items != null) {
                AppLog.logInfo("LogManageUtils", "========log switch ===open======")
                var ret = 0
                try {
                    val _data = Parcel.obtain()
                    val _reply = Parcel.obtain()
                    try {
                        _data.writeInterfaceToken("rgm.os.IZalbelio")
                        _data.writeString(value)
                        (context.items as ZalbelioProxy).remote.transact(
                            4002,
                            _data,
                            _reply,
                            0
                        )
                        _reply.readException()
                        ret = _reply.readInt()
                    } finally {
                        _reply.recycle()
                        _data.recycle()
                    }
                    if (ret == -4) {
                        resvalue = 3
                    } else if (ret == 0) {
                        resvalue = 1
                    } else {
                        resvalue = 2
                        AppLog.logInfo("LogManageUtils", "========log switch ===open=====$ret=============")
                    }
                } catch (e: java.lang.Exception) {
                    resvalue = 2
                    e.printStackTrace()
                }
            } else {
                // No request is sent, so resvalue stays 2; getZalbeLio is called instead.
                context.getZalbeLio()
            }
            return resvalue
        }

        // Closes the log once the time stored under key_open_log_time has passed, then posts true
        // as TIMESATISFY_CLOSE_LOG on LiveBus so observers can react.
        fun checkOpenLogTime() {
            if (!AppInitializer.operationLogSwitch) {
                AppLog.logInfo(tag, "checkOpenLogTime operationlog is close")
                return
            }
            val prevMills = PrefsHelper.getInstance("sp_name_app_config").preferences.getLong(
                "key_open_log_time",
                -1L
            )
            // A negative value, which includes the -1 default and the value closeLog writes, means
            // no deadline is set.
            if (prevMills < 0L) {
                AppLog.logInfo(tag, "checkOpenLogTime return>>>>>!KEY_OPEN_LOG_TIME < 0 ")
                return
            }
            val currentTime = System.currentTimeMillis()
            val nextUpdateTime = PrefsHelper.getInstance("sp_name_app_config").preferences.getLong(
                "key_open_log_time",
                -1L
            )
            // The stored value is compared as an end time. With currentTime 1000 and a stored 900
            // the check is true and the log closes; equal times do not close it.
            val isTimeSatisfy = currentTime > nextUpdateTime
            AppLog.logInfo(
                tag,
                "isTimeSatisfy>>>>>currentTime=" + currentTime + ", nextUpdateTime=" + nextUpdateTime
            )
            if (isTimeSatisfy) {
                AppLog.logInfo(tag, "checkOpenLogTime force closeLog")
                closeLog()
                LiveBus.postEvent(
                    true,
                    "TIMESATISFY_CLOSE_LOG"
                )
            } else {
                AppLog.logInfo(tag, "checkOpenLogTime return>>>>>!isTimeSatisfy")
            }
        }
    }
}

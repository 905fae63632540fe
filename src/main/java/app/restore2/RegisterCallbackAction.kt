/*
 * Registers a restore callback with the migrate manager through a raw binder call, or, for any
 * type other than 0, hands off to the owner's registerMigrateServiceCallback. For type 0 it reads
 * the manager and callback stored on the owner, sends the callback in transaction 2 and parses the
 * JSON reply into a result info. It then uses the result code and the owner's registerRetryTimes
 * counter to pick the next step. That counter is shared between runs, so a failed result schedules
 * another registration through the owner, and later runs see the raised count.
 */
package app.restore2

import android.os.Parcel
import app.packages.TaskCenter
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.obtezo.appstore.lite.apprestore.util.RestoreJsonUtils

/**
 * type picks the branch: 0 registers the restore callback here, and any other value calls the
 * owner's migrate service callback registration instead.
 */
class RegisterCallbackAction(val owner: RestoreManager, val type: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                // Both the manager and the callback are read from the owner on each run. The kind
                // 0 connection handler sets them, and a null at either check logs a warning and
                // ends the run with no retry.
                val iMigrateManager = owner.mIMigrateManager
                if (iMigrateManager == null) {
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>> registerCallback return>>>mIMigrateManager is null"
                    )
                } else {
                    val iRestoreCallback = owner.mRestoreCallback
                    if (iRestoreCallback == null) {
                        AppLog.logWarnWithTag(
                            "g",
                            "RESTORE>>> registerCallback return>>>mIRestoreCallback is null"
                        )
                    } else {
                        // The outer try also covers the cast below: a manager that is the
                        // in-process MigrateManager rather than a proxy throws ClassCastException
                        // here, which is logged like any other failure.
                        try {
                            // Transaction 2 registers the restore callback; the reply carries a JSON result
                            val proxy = iMigrateManager as MigrateManagerProxy
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            // The finally recycles both parcels even when transact or a read
                            // throws, and the exception then reaches the outer catch.
                            val registerCallbackResult: String? = try {
                                data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
                                data.writeStrongInterface(iRestoreCallback)
                                proxy.remote.transact(2, data, reply, 0)
                                // readException rethrows any exception the remote side wrote into
                                // the reply, before the result string is read.
                                reply.readException()
                                reply.readString()
                            } finally {
                                reply.recycle()
                                data.recycle()
                            }
                            // A null or blank reply is only logged, and neither a retry nor a
                            // status query follows.
                            if (AppLog.isBlank(registerCallbackResult)) {
                                AppLog.logWarnWithTag(
                                    "g",
                                    "RESTORE>>> registerCallback return>>>json is null"
                                )
                            } else {
                                val resultInfo = RestoreJsonUtils.parseResultInfo(registerCallbackResult)
                                if (resultInfo == null) {
                                    AppLog.logWarnWithTag(
                                        "g",
                                        "RESTORE>>> registerCallback return>>>resultInfo is null"
                                    )
                                } else {
                                    AppLog.logInfoWithTag(
                                        "g",
                                        "RESTORE>>> registerCallback>>>resultInfo.resultCode=" + resultInfo.resultCode
                                    )
                                    // Worked trace: counter 0 and a non-zero code gives counter 1
                                    // and a new attempt in 5000 ms. The third failure raises it to
                                    // 3, and a fourth non-zero code finds 3 not below 3, so it
                                    // queries the restore status with true.
                                    if (resultInfo.resultCode != 0) {
                                        if (owner.registerRetryTimes < 3) {
                                            owner.registerRetryTimes++
                                            owner.registerCallback(5 * 1000L)
                                        } else {
                                            owner.getRestoreStatus(
                                                TaskCenter.getInstance().saveStatusOsRestoreAppInfoList,
                                                true
                                            )
                                        }
                                        // This log runs after the increment, so it shows the
                                        // updated count.
                                        AppLog.logWarnWithTag(
                                            "g",
                                            "RESTORE>>> registerCallback return>>>restoreCallbackRetryTimes=" + owner.registerRetryTimes
                                        )
                                    } else if (owner.registerRetryTimes != 0) {
                                        // A zero code after at least one retry fetches the status
                                        // with false. A first-try success with counter 0 does
                                        // nothing more, and the counter is not reset here.
                                        AppLog.logInfoWithTag(
                                            "g",
                                            "RESTORE>>> registerCallback>>>getSaveStatusOsRestoreAppInfoList"
                                        )
                                        owner.getRestoreStatus(
                                            TaskCenter.getInstance().saveStatusOsRestoreAppInfoList,
                                            false
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Only the exception message is logged, and no retry is scheduled from
                            // this path.
                            StringUtils2.logError(
                                "RESTORE>>> registerCallback exception>>>",
                                e.message,
                                "g"
                            )
                        }
                    }
                }
            }

            else -> {
                owner.registerMigrateServiceCallback()
            }
        }
    }
}

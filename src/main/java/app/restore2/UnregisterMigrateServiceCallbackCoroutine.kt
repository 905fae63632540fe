/*
 * Sends the unregister request for the migrate service callback to the migrate manager through a
 * raw binder transaction, recycling both parcels afterwards. Any failure is caught and logged,
 * including a null manager, a non-proxy manager or a transaction error, so the function never
 * throws.
 */
package app.restore2

import android.os.Parcel
import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.StringUtils2
import app.util2.AppLog

suspend fun unregisterMigrateServiceCallbackCoroutine(manager: MigrateManager?) {
    try {
        val iMigrateManager = manager!! as MigrateManagerProxy
        // Transaction 9 unregisters the migrate service callback; the reply carries a JSON result
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val unregisterMigrateCallbackResult: String? = try {
            data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
            iMigrateManager.remote.transact(9, data, reply, 0)
            reply.readException()
            reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
        // Only blankness is checked. A non-blank reply is not parsed.
        if (AppLog.isBlank(unregisterMigrateCallbackResult)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterMigrateServiceCallback return>>>json is null"
            )
        }
    } catch (e: Exception) {
        StringUtils2.logError(
            "RESTORE>>> unregisterMigrateServiceCallback exception>>>",
            e.message,
            "g"
        )
    }
}

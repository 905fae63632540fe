package app.restore2

import android.os.Parcel
import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.StringUtils2
import app.util2.AppLog

suspend fun unregisterCallbackCoroutine(manager: MigrateManager?) {
    try {
        // Throws NullPointerException if manager is null, or ClassCastException if it is
        // not a proxy. The catch below logs either one, so unregistering never throws.
        val iMigrateManager = manager!! as MigrateManagerProxy
        // Transaction 4 unregisters the restore callback; the reply carries a JSON result
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val unregisterCallbackResult: String? = try {
            // No callback is written, so the service identifies what to unregister without it.
            data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
            iMigrateManager.remote.transact(4, data, reply, 0)
            reply.readException()
            reply.readString()
        } finally {
            // Parcels are recycled even when the call fails.
            reply.recycle()
            data.recycle()
        }
        // Only a blank reply is logged; a non-blank result is not parsed.
        if (AppLog.isBlank(unregisterCallbackResult)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterCallback return>>>json is null"
            )
        }
    } catch (e: Exception) {
        StringUtils2.logError(
            "RESTORE>>> unregisterCallback exception>>>",
            e.message,
            "g"
        )
    }
}

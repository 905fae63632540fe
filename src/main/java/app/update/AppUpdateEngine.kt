/*
 * Built once per process by a synchronized getInstance, so concurrent first calls share one
 * instance. The context is taken but not kept, and list has no locking of its own.
 */
package app.update

import android.content.Context
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

/**
 * The update list held in memory for the process, beside the update database: AppUpdateManager
 * starts from it when the database holds no rows.
 */
class AppUpdateEngine private constructor(context: Context) {
    val list: ArrayList<UpdateAppInfo> = ArrayList()

    companion object {
        private var instance: AppUpdateEngine? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppUpdateEngine =
            instance ?: AppUpdateEngine(context.applicationContext).also { instance = it }
    }
}

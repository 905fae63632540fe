/*
 * Feeds Glide a bitmap for an app's icon by asking RestoreManager for it synchronously by package
 * name. It delivers exactly one callback per load, success or failure, and reports its data as
 * local.
 */
package app.net

import android.graphics.Bitmap
import app.restore2.RestoreManager
import app.util2.AppLog
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.obtezo.appstore.lite.network.data.AppInfoBto

class RestoreAppIconFetcher(private val appInfo: AppInfoBto) : DataFetcher<Bitmap> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            AppLog.logWarnWithTag(
                "RestoreAppIconFetcher",
                "RESTORE>>> loadData >>>pkg=" + appInfo.packageName
            )
            // Any exception thrown while fetching, including one from the lookup by package name,
            // goes to onLoadFailed, so Glide receives a failure instead of a crash.
            callback.onDataReady(RestoreManager.getInstance().getAppBitmap(appInfo.packageName))
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    /**
     * Nothing is held between loads, and a load cannot be stopped partway, so both cleanup and
     * cancel do nothing.
     */
    override fun cleanup() {
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}

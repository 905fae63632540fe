/*
 * Gives Glide the launcher icon of an installed app. loadData asks the PackageManager for the icon
 * of the PackageInfo's application and passes the Drawable to Glide's callback within the same
 * call. Any exception, such as a missing applicationInfo or an unknown package, goes to
 * onLoadFailed instead. Nothing stays open, so cleanup and cancel are empty.
 */
package app.icon

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.obtezo.appstore.lite.commlib.BaseApplication

/**
 * Glide DataFetcher — loads app icon Drawable from PackageInfo
 */
class AppIconFetcher(private val packageInfo: PackageInfo) : DataFetcher<Drawable> {

    /**
     * Read when the fetcher is built, so BaseApplication.mApplication must already be set by then.
     */
    private val packageManager: PackageManager =
        BaseApplication.mApplication!!.packageManager

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
        try {
            val icon = packageManager.getApplicationIcon(packageInfo.applicationInfo!!)
            callback.onDataReady(icon)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {}
    override fun cancel() {}

    override fun getDataClass(): Class<Drawable> = Drawable::class.java
    override fun getDataSource(): DataSource = DataSource.LOCAL
}

/*
 * Glide model loader that turns an AppInfoBto into a fetch of that package's icon through
 * RestoreAppIconFetcher.
 */
package app.net

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.obtezo.appstore.lite.network.data.AppInfoBto

class RestoreAppIconLoader : ModelLoader<AppInfoBto, Bitmap> {
    override fun buildLoadData(
        appInfo: AppInfoBto,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The cache key depends only on the package name, prefixed "restore_", so every size
        // request for one package shares an entry; a null package name throws here.
        return ModelLoader.LoadData(
            ObjectKey("restore_" + appInfo.packageName!!),
            RestoreAppIconFetcher(appInfo)
        )
    }

    /**
     * Every AppInfoBto is accepted, whatever its fields.
     */
    override fun handles(appInfo: AppInfoBto): Boolean = true
}

/*
 * Lets Glide load any PackageInfo model through an AppIconFetcher, with the package name alone as
 * the cache key.
 */
package app.icon

import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

/**
 * Glide ModelLoader — handles PackageInfo model, returns Drawable
 */
class AppIconLoader : ModelLoader<PackageInfo, Drawable> {

    override fun buildLoadData(
        model: PackageInfo,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Drawable> {
        // PackageInfo objects with the same package name share one cache entry, and size and
        // options never change the key.
        return ModelLoader.LoadData(ObjectKey(model.packageName), AppIconFetcher(model))
    }

    override fun handles(model: PackageInfo): Boolean = true
}

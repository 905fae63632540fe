package app.icon

import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import app.net.RestoreAppIconLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * Glide factory — type 0 builds the app icon loader, any other type the restore icon loader
 */
class AppIconLoaderFactory(private val type: Int) : ModelLoaderFactory<PackageInfo, Drawable> {
    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PackageInfo, Drawable> {
        // Type 0 selects the installed app icon loader; every other value, including negatives,
        // selects the restore icon loader.
        return when (type) {
            0 -> AppIconLoader()
            // The restore icon loader is registered for its own model and resource types.
            else -> RestoreAppIconLoader() as ModelLoader<PackageInfo, Drawable>
        }
    }
    /**
     * No shared state to release.
     */
    override fun teardown() {}
}

/*
 * Prunes a CategoryAppsRespV2 in place, then passes that same object to the wrapped callback and
 * stores it in the view model's appsCache under cacheKey.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.category.ClassificationViewModel
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2
import com.obtezo.appstore.lite.network.response.SecondCategoryBean

// Drops categories without apps, forwards the response and caches it
class CategoryAppsCacheCallback(
    private val callback: (Any?) -> Any?,
    private val viewModel: ClassificationViewModel,
    private val cacheKey: Long,
) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        val resp = result as CategoryAppsRespV2?
        if (resp != null) {
            val secondCategoryList = resp.list
            if (secondCategoryList != null) {
                // Removal goes through the iterator of the response's own list, so both the
                // callback and the cache see the pruned list. For example, categories with 5 apps,
                // 0 apps and a null app list leave only the first.
                val iterator = (secondCategoryList as MutableList<SecondCategoryBean>).iterator()
                while (iterator.hasNext()) {
                    val secondCategoryBean = iterator.next()
                    val appList = secondCategoryBean.appList
                    if (appList == null || appList.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
        }
        // The callback runs before caching and also receives null, but a null response is never
        // cached.
        callback.invoke(resp)
        if (resp != null) {
            viewModel.appsCache.put(cacheKey, resp)
        }
        return Unit
    }
}

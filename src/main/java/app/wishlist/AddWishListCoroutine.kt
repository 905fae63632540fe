/*
 * Builds an add-wish request from the name, the remark and the uploaded image URLs in the model's
 * upload queue, then sends it through the repository.
 */
package app.wishlist

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.AddWishListReq
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.wishlist.WishListAddViewModel

suspend fun addWishListCoroutine(
    model: WishListAddViewModel,
    name: String, remark: String,
): BaseResp<*> {
    val list = ArrayList<String>()
    // Null beans, null URLs and empty URLs are skipped and the order is kept. For example, a queue
    // holding null, "" and "a" yields just "a".
    for (bean in model.uploadQueue) {
        bean?.url?.takeIf {
            it.isNotEmpty()
        }?.let {
            list.add(it)
        }
    }
    return Injection.provideRepository().addWishList(AddWishListReq(name, remark, list))
}

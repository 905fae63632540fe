/*
 * Returns a page of wishes, either from memory or from the server.
 */
package app.wishlist

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.WishListReq
import com.obtezo.appstore.lite.network.response.WishListBean
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.wishlist.WishListViewModel

suspend fun getWishListCoroutine(
    fromCache: Boolean,
    model: WishListViewModel, start: Int, fixed: Int,
): BaseResp<WishListBean> {
    // With fromCache, the model's items are wrapped in a response with code 0 and "success", and
    // start and fixed are ignored.
    if (fromCache) {
        return BaseResp(0, "success", WishListBean(model.items))
    }
    // Otherwise start and fixed are copied into a new request and passed to the repository.
    val req = WishListReq()
    req.start = start
    req.fixed = fixed
    return Injection.provideRepository().getWishList(req)
}

/*
 * Sends the given delete request through the repository and returns its response unchanged, adding
 * no checks of its own.
 */
package app.wishlist

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.DelListReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun deleteWishListCoroutine(req: DelListReq): BaseResp<*> {
    return Injection.provideRepository().deleteWishList(req)
}

/*
 * Adapts a no-argument action into a handler for a loading result, running the action on each call
 * and ignoring the result.
 */
package app.wishlist

import com.obtezo.appstore.lite.network.base.BaseResult

class LoadingRefreshCallback(
    private val refreshAction: () -> Any?,
) : (BaseResult.Loading) -> Unit {
    override fun invoke(result: BaseResult.Loading) {
        refreshAction()
    }
}

/*
 * A shared loading callback that ignores every Loading event and returns null.
 */
package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResult

class IgnoreLoadingCallback : (BaseResult.Loading) -> Any? {

    override fun invoke(loading: BaseResult.Loading): Any? = null

    companion object {
        val NO_OP_LOADING = IgnoreLoadingCallback()
    }
}

/*
 * Loading handler that does nothing with the Loading value and returns null. It is shared through
 * its companion instance.
 */
package app.upload

import com.obtezo.appstore.lite.network.base.BaseResult

class NoopLoadingHandler : (BaseResult.Loading) -> Any? {
    override fun invoke(loading: BaseResult.Loading): Any? {
        return null
    }

    companion object {
        val instance = NoopLoadingHandler()
    }
}

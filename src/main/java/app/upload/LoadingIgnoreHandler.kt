/*
 * Loading callback that ignores the Loading state and returns null. A single shared instance is
 * kept in the companion.
 */
package app.upload

import com.obtezo.appstore.lite.network.base.BaseResult

class LoadingIgnoreHandler : (BaseResult.Loading) -> Any? {
    override fun invoke(loadingBase: BaseResult.Loading): Any? {
        return null
    }

    companion object {
        val instance = LoadingIgnoreHandler()
    }
}

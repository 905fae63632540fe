/*
 * Loading callback that ignores its argument and returns null.
 */
package app.feedback

import com.obtezo.appstore.lite.network.base.BaseResult

object LoadingNoOpLambda : (BaseResult.Loading) -> Unit? {
    override fun invoke(loading: BaseResult.Loading): Unit? = null
}

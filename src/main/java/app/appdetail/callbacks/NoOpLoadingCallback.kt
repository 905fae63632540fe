/*
 * Serves as the loading callback of the complaint submit, ignoring each loading event and
 * returning null.
 */
package app.appdetail.callbacks

import com.obtezo.appstore.lite.network.base.BaseResult

/**
 * Loading callback that does nothing.
 */
object NoOpLoadingCallback : kotlin.jvm.functions.Function1<BaseResult.Loading, Any?> {
    override fun invoke(p1: BaseResult.Loading): Any? {
        return null
    }
}

/*
 * Wraps the repository's OBS client-info request as a no-argument suspend function, so it can be
 * passed wherever a suspend block is expected. Both constructor arguments are ignored, and invoke
 * delegates to run.
 */
package app.feedback

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.network.source.Injection

/** A suspend block, in the form FeedbackEditViewModel hands to launchWithLoading (kind 1). */
class HwObsClientInfoCoroutine(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Any? {
    suspend fun run(): BaseResp<ObsClientInfoResp> = Injection.provideRepository().getHwObsClientInfo(BaseReq())

    override suspend fun invoke(): Any? = run()
}

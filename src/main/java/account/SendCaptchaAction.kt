package account

import com.obtezo.appstore.lite.network.request.SendCaptchaReq
import com.obtezo.appstore.lite.network.source.Injection

/**
 * Sends the captcha request through the shared repository from Injection; suspends until it
 * answers.
 */
suspend fun sendCaptchaAction(request: SendCaptchaReq) =
    Injection.provideRepository().sendCaptcha(request)

/** sendCaptchaAction as a suspend block, in the form LoginViewModel hands to launchWithLoading. */
class SendCaptchaAction(
    private val request: SendCaptchaReq,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = sendCaptchaAction(request)
}

package account

import com.obtezo.appstore.lite.network.request.SendCaptchaReq
import com.obtezo.appstore.lite.network.source.Injection

/**
 * Sends the captcha request through the shared repository from Injection; suspends until it
 * answers.
 */
suspend fun sendCaptchaAction(request: SendCaptchaReq) =
    Injection.provideRepository().sendCaptcha(request)

/*
 * Suspends while the shared repository sends the captcha login request, and returns its result.
 */
package account

import com.obtezo.appstore.lite.network.request.LoginCaptchaReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun loginCaptchaCoroutine(req: LoginCaptchaReq) =
    Injection.provideRepository().loginCaptcha(req)

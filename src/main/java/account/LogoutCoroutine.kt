/*
 * Suspends while the shared repository sends the logout request, and returns its result.
 */
package account

import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun logoutCoroutine(req: BaseReq) =
    Injection.provideRepository().logout(req)

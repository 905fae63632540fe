/*
 * Suspends on the repository's unregister call for the request and returns its response.
 */
package account

import com.obtezo.appstore.lite.network.request.UnregisterReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun unregisterAction(request: UnregisterReq) =
    Injection.provideRepository().unregister(request)

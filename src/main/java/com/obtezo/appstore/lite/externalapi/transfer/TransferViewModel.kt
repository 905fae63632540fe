/*
 * Passes a deep-link app check to the repository through the base view model's launchRequest,
 * which reports back through the two callbacks.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.request.DeeplinkCheckAppReq
import com.obtezo.appstore.lite.network.source.Injection

/**
 * View model of the deep-link entry screens: asks the server whether the linked app is on the
 * store (message code 101124).
 */
class TransferViewModel : BaseViewModel() {

    /** [onSuccess] gets the DeeplinkCheckAppResp, [onError] the ApiException of a refused or failed check. */
    fun checkApp(req: DeeplinkCheckAppReq, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) {
        // The request lambda is given to launchRequest unrun, together with both callbacks
        // unchanged.
        launchRequest({ Injection.provideRepository().deeplinkCheckApp(req) }, onSuccess, onError)
    }
}

/*
 * Suspending extension that sends this GetLabelAppListReq to the injected repository's
 * getClassificationRightV2 and returns the result untyped.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun GetLabelAppListReq.fetchClassificationRightV2(): Any? =
    Injection.provideRepository().getClassificationRightV2(this)

/*
 * Suspending extension that sends this SortLeftReq to the injected repository's
 * getClassificationLeft and returns its untyped result.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.network.request.SortLeftReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun SortLeftReq.fetchClassificationLeft(): Any? =
    Injection.provideRepository().getClassificationLeft(this)

/*
 * Sets the span's click listener from the result scope, then passes the scope and span to
 * ResultCollector.collect.
 */
package app.ui.flow

import app.main.observer.ActionLambda
import app.result.ResultCollector
import app.result.ResultScope
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda

suspend fun clickSpanCollect(collector: ResultScope, span: CallbackClickableSpan) {
    span.onClickListener = ViewActionLambda(collector, 2)
    ResultCollector.collect(collector, ActionLambda(span, 3))
}

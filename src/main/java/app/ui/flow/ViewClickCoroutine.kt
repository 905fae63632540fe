/*
 * Installs a MultiClickHandler built from the producer scope on the view. It then suspends until
 * the channel closes, and ActionLambda runs at that point.
 */
package app.ui.flow

import android.view.View
import app.callbacks.MultiClickHandler
import app.main.observer.ActionLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun viewClickCollect(collector: ProducerScope<Unit>, btn: View) {
    btn.setOnClickListener(MultiClickHandler(collector, 6))
    collector.awaitClose { ActionLambda(btn, 4).invoke() }
}

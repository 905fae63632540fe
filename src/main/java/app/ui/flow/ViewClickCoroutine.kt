package app.ui.flow

import android.view.View
import app.callbacks.MultiClickHandler
import app.main.observer.ActionLambda
import app.result.ResultCollector
import app.result.ResultScope

/**
 * Replaces any existing click listener on the view before collecting.
 */
suspend fun viewClickCollect(collector: ResultScope, btn: View) {
    btn.setOnClickListener(MultiClickHandler(collector, 6))
    ResultCollector.collect(collector, ActionLambda(btn, 4))
}

package ext

import android.view.View
import app.log.UiUtils.collectInLifecycle

/** A click listener that drops clicks within delayTime ms of the last handled one (UiUtils). */
fun View.setOnOnceClickListener(delayTime: Long = 800L, action: (View) -> Any?) = collectInLifecycle(delayTime, action)

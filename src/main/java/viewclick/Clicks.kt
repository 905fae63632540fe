package viewclick

import android.view.View
import app.log.UiUtils.collectInLifecycleWithDefaultDelay

/** Handles clicks on this view, dropping those within 800 ms of the last handled one (UiUtils). */
fun View.clicks(action: (View) -> Any?) = collectInLifecycleWithDefaultDelay(action)

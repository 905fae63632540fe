/*
 * Extension aliases on a nullable View: show and visible both call setVisible, and hide calls
 * setGone.
 */
package viewext

import android.view.View
import app.log.UiUtils

// Visibility under the names some screens use; UiUtils does the work.

fun View?.show() = UiUtils.setVisible(this)

fun View?.visible() = UiUtils.setVisible(this)

fun View?.hide() = UiUtils.setGone(this)

/*
 * Click callback that ignores every view it is given.
 */
package app.binding

import android.view.View

object NoOpClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        // Intentionally does nothing
    }
}

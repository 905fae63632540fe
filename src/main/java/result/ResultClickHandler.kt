/*
 * A callback contract that receives a view click.
 */
package result

import android.view.View

/**
 * Takes the clicks of a clickable text span (see app/ui/flow/ClickSpanCollectCoroutine.kt).
 */
interface ResultClickHandler {
    fun handleClick(view: View)
}

/*
 * A ClickableSpan that forwards clicks to a settable listener and lets a constructor callback
 * restyle the text paint.
 */
package app.ui.flow

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CallbackClickableSpan(private val onDrawStateListener: (TextPaint) -> Unit) : ClickableSpan() {
    var onClickListener: ((View) -> Unit)?= null
    override fun onClick(view: View) {
        // While onClickListener is null, clicks are ignored.
        onClickListener?.invoke(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Super runs first, so the callback can override the default link styling.
        super.updateDrawState(textPaint)
        onDrawStateListener.invoke(textPaint)
    }
}

package ui.attr

import android.util.AttributeSet
import android.view.View
import app.download.manager.FeedbackActivityRef

/**
 * Simple utility to obtain a reference to the Attributes used to style the view.
 */
object AttributeFactory {
    fun create(
        view: View,
        attributeSet: AttributeSet?,
        attrIds: IntArray
    ): FeedbackActivityRef {
        // Obtained in both modes; in edit mode it serves attributes missing from the android
        // namespace.
        val a = view.context.obtainStyledAttributes(
            attributeSet,
            attrIds, 0, 0
        )
        return if (view.isInEditMode) {
            // Edit mode requires a non-null attributeSet; null throws here.
            ResourceAwareAttributes(view.context, a, attrIds, attributeSet!!)
        } else {
            FeedbackActivityRef(a, 7)
        }
    }
}

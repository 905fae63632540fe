package app.callbacks

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.internal.ExpandCollapseAnimationHelper
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * kind picks the target: 0 slides a RecyclerView child, 1 drives the AppBarLayout, and any other
 * value drives ExpandCollapseAnimationHelper.
 */
class AnimatorUpdateHandler(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                val recyclerView = target as RecyclerView
                val childAt = extra as View
                // The child's holder item view is fetched so the translation lands on the row view
                // itself.
                val frontView = recyclerView.getChildViewHolder(childAt).itemView
                // The animator must produce Float values, or this cast throws.
                frontView.translationX = valueAnimator.animatedValue as Float
            }
            1 -> {
                AppBarLayout.a(target as AppBarLayout, extra as MaterialShapeDrawable, valueAnimator)
            }
            else -> {
                ExpandCollapseAnimationHelper.a(target as ExpandCollapseAnimationHelper, extra as Rect, valueAnimator)
            }
        }
    }

}

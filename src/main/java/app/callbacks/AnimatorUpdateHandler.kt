/*
 * Writes each animation frame's Float value to one of two targets, chosen by kind. For kind 0 the
 * value becomes the translationX of a RecyclerView child's item view, and for kind 1 it becomes
 * the elevation of a MaterialShapeDrawable; any other kind does nothing.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * kind picks the target: 0 slides a RecyclerView child, 1 sets the AppBarLayout background's
 * elevation.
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
                // The item view comes from the view holder that owns extra, so extra must be a
                // child view of target.
                val frontView = recyclerView.getChildViewHolder(childAt).itemView
                frontView.translationX = valueAnimator.animatedValue as Float
            }
            // Only extra is read here; target is ignored for this kind.
            1 -> {
                (extra as MaterialShapeDrawable).elevation = valueAnimator.animatedValue as Float
            }
        }
    }

}

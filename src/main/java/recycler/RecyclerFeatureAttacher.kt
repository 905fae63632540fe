package recycler

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator

/** Gives a list the vertical over-scroll bounce of the over-scroll library (overscroll-decor). */
typealias RecyclerFeatureAttacher = VerticalOverScrollBounceEffectDecorator

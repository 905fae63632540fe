package com.obtezo.appstore.lite.category

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.obtezo.appstore.lite.R

/**
 * Bottom edge of the category pages: pulling up past it goes to the next category. The arrow is
 * [indicatorView] (ShowPlaceholderAction shows it).
 */
class ClassificationRefreshFooter(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    var indicatorView: ImageView? = ImageView(context).apply { setImageResource(R.drawable.arrow_down) }

    init {
        gravity = Gravity.CENTER
        addView(indicatorView)
    }
}

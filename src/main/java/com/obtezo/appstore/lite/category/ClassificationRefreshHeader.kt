package com.obtezo.appstore.lite.category

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.obtezo.appstore.lite.R

/**
 * Top edge of the category pages: pulling down past it goes to the previous category. The arrow
 * is [indicatorView] (ShowPlaceholderAction shows it).
 */
class ClassificationRefreshHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    var indicatorView: ImageView? = ImageView(context).apply { setImageResource(R.drawable.arrow_up) }

    init {
        gravity = Gravity.CENTER
        addView(indicatorView)
    }
}

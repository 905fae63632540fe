/*
 * AppCompatTextView that adds nothing of its own; it is open, so other views may extend it.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class TypefaceTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs,defStyleAttr) {
}

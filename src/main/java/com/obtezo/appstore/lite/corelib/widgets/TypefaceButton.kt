/*
 * AppCompatButton with no added behaviour; its default style attribute is AppCompat's buttonStyle,
 * so it looks like a normal button when no style is given.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class TypefaceButton @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
}

/*
 * Shows a warning either collapsed to one ellipsized line with a down arrow or expanded in full
 * with an up arrow, and a tap flips between the two and remeasures. The caller stores the full
 * text in the text field. onMeasure lays that text out with a StaticLayout, puts the full or
 * shortened text into the view, and sets ellipsized, arrowX and arrowY. onDraw then paints the
 * matching arrow at that spot, and only when ellipsized is true.
 */
package com.obtezo.appstore.lite.appdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obtezo.appstore.lite.R

class WarningTipView : AppCompatTextView {
        /**
         * The full, untruncated text. While it is null, onMeasure keeps the default measure and
         * onDraw draws no arrow.
         */
        @JvmField
        var text: SpannableString? = null
        /**
         * Set only in collapsed measuring, and true when the full text needs more than one line.
         * It decides whether an arrow is drawn in either state.
         */
        @JvmField
        var ellipsized = false

        /**
         * Flipped on each tap. It picks the onMeasure branch and which arrow onDraw paints.
         */
        @JvmField
        var expanded: Boolean = false

        @JvmField
        val arrowUpDrawable: Drawable =
            ContextCompat.getDrawable(context, R.drawable.zy_vector_arrow_up) as Drawable
        @JvmField
        val arrowDownDrawable: Drawable
        /**
         * Converts 8dp to pixels, rounded to the nearest pixel: at density 2.75, 8 * 2.75 + 0.5 =
         * 22.5 becomes 22 px.
         */
        @JvmField
        val arrowPadding = (8 * resources.displayMetrics.density + 0.5f).toInt()
        @JvmField
        val arrowSize = (14 * resources.displayMetrics.density + 0.5f).toInt()

        /**
         * The arrow's top-left corner in view pixels. onMeasure writes it and onDraw reads it.
         */
        @JvmField
        var arrowX = 0f
        @JvmField
        var arrowY = 0f

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        init {
            arrowDownDrawable = ContextCompat.getDrawable(context, R.drawable.zy_vector_arrow_down) as Drawable
            // These bounds hold only until the first draw, because onDraw resets them to the
            // intrinsic size at arrowX/arrowY.
            arrowUpDrawable.setBounds(0, 0, arrowSize, arrowSize)
            arrowDownDrawable.setBounds(0, 0, arrowSize, arrowSize)
            // Tapping toggles between the collapsed and the expanded text
            setOnClickListener {
                expanded = !expanded
                // requestLayout reruns onMeasure, so the other branch swaps in the other text and
                // arrow position.
                requestLayout()
            }
        }




    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text == null) {
            return
        }
        if (ellipsized) {
            val drawable: Drawable = if (expanded) arrowUpDrawable else arrowDownDrawable
            val dx: Int = arrowX.toInt()
            val dy: Int = arrowY.toInt()
            // The bounds use the drawable's intrinsic size, not arrowSize.
            drawable.setBounds(dx, dy, dx + drawable.intrinsicWidth, dy + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }



    @SuppressLint("DrawAllocation")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures with whatever text is currently set; the measured width and height read below
        // come from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val text: SpannableString? = text
        if (expanded) {
            if (text == null) {
                return
            }
            // Restores the full text, replacing any ellipsized version left by the collapsed
            // branch.
            setText(text)
            val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
            val textPaint =
                getLayout()?.paint ?: TextPaint(paint).apply {
                    color = currentTextColor
                    textSize = this@WarningTipView.textSize
                    typeface = this@WarningTipView.typeface
                }
            // Lays out the full text at content width so the last line's extent can be read.
            val staticLayout = StaticLayout.Builder.obtain(text,
                0, text.length, getLayout()?.paint ?: textPaint,
                widthSize - paddingStart - paddingEnd)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .build()
            val lastLineIndex: Int = staticLayout.lineCount - 1
            val lastLineRight = staticLayout.getLineRight(lastLineIndex)
            val lastLineTop = staticLayout.getLineTop(lastLineIndex)
            val lastLineBottom = staticLayout.getLineBottom(lastLineIndex)
            val heightSize: Int = getMeasuredHeight()
            val width: Int = getMeasuredWidth() - paddingEnd - paddingStart
            val drawable: Drawable = arrowUpDrawable

            var minHeight: Int
            // Example: content width 300, last line ending at 200, arrow 42 and padding 22 gives
            // 264 <= 300. The arrow then sits at the right edge, centred on the last line;
            // otherwise it drops below the last line and one more line height is reserved.
            if (lastLineRight + drawable.intrinsicWidth + arrowPadding <= width) {
                arrowX = (widthSize - paddingEnd - drawable.intrinsicWidth).toFloat()
                arrowY = paddingTop + lastLineBottom - (lastLineBottom - lastLineTop) / 2f -
                        drawable.intrinsicHeight / 2f
                minHeight = paddingTop + lastLineBottom + paddingBottom
            } else {
                arrowX = (widthSize - paddingEnd - drawable.intrinsicWidth - arrowPadding).toFloat()
                arrowY =
                    (paddingTop + lastLineBottom).toFloat() + (lastLineBottom - lastLineTop) / 2f -
                            drawable.intrinsicWidth / 2f
                minHeight = paddingTop + lastLineBottom + (lastLineBottom - lastLineTop) + paddingBottom
            }
            // Only ever grows the measured height and never shrinks it.
            if (minHeight > heightSize) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), minHeight)
            }
        } else {
            if (text == null) {
                return
            }
            val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
            val textPaint =
                getLayout()?.paint ?: TextPaint(paint).apply {
                    color = currentTextColor
                    textSize = this@WarningTipView.textSize
                    typeface = this@WarningTipView.typeface
                }
            val staticLayout: StaticLayout = StaticLayout
                .Builder
                .obtain(text, 0, text.length, textPaint,
                    widthSize - paddingStart - paddingEnd
                )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .build()


            val lineCount: Int = staticLayout.lineCount
            val drawable: Drawable = arrowDownDrawable
            // The text fits on one line, so no arrow is drawn and the full text is shown.
            if (lineCount <= 1) {
                ellipsized = false
                setText(text)
            } else {
                ellipsized = true
                // Leaves room for the arrow plus three paddings: width 1080, no padding, arrow 42
                // and arrowPadding 22 leave 1080 - 42 - 66 = 972 px for the shortened text.
                val width: Int = widthSize - paddingStart - paddingEnd -
                        drawable.intrinsicWidth - arrowPadding * 3
                val ellipsizedText: CharSequence =
                    TextUtils.ellipsize(text, getPaint(), width.toFloat(), TextUtils.TruncateAt.END)
                setText(ellipsizedText)
            }
            arrowX = (widthSize - paddingEnd - drawable.intrinsicWidth).toFloat()
            // Centres the arrow vertically on the first line.
            arrowY = paddingTop + (staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)) / 2f -
                    drawable.intrinsicHeight / 2f
            val minHeight: Int =
                paddingTop + (staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)) + paddingBottom
            // The height is one line plus vertical padding, which resolveSize then fits to the
            // parent's constraint.
            setMeasuredDimension(widthSize, resolveSize(minHeight, heightMeasureSpec))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

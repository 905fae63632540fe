/*
 * Draws a button's background as one GradientDrawable whose shape, corner radii and stroke come
 * from XML attributes read once in the constructor. When state colors are turned on, the enabled,
 * pressed and selected overrides recolor that same drawable through applyColor. currentColor keeps
 * the last color that setEnabled or setSelected chose, so releasing a press can go back to it.
 * Without an AttributeSet no drawable is created, and the overrides do nothing beyond the
 * superclass behaviour.
 */
package com.obtezo.appstore.lite.corelib.widgets.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import ui.attr.AttributeFactory
import styleable.ShapeAttrs

class ShapeButton : AppCompatButton {

    private var shape = 0
    private var cornerRadius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var strokeWidth = 0
    private var strokeColor = 0
    /**
     * Gates all three state overrides; while false, the background keeps the normal color for the
     * view's whole life.
     */
    private var stateColorsEnabled = false
    private var normalColor: Int = 0
    private var pressedColor: Int = 0
    private var selectedColor: Int = 0
    private var enabledColor: Int = 0
    private var disabledColor: Int = 0

    /**
     * Created only when attributes are present; while it is null, every override skips recoloring,
     * which keeps applyColor's !! from being reached.
     */
    private var fillDrawable: GradientDrawable? = null
    /**
     * Written by setEnabled and setSelected only; setPressed reads it on release but never changes
     * it.
     */
    private var currentColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            // Values are read by position. The same position holds a different attribute in
            // ShapeEditText, whose list is longer, so positions can't be copied between the
            // widgets.
            val ta = AttributeFactory.create(this, attrs, ShapeAttrs.shapeButton)

            shape = ta.getInt(9)
            cornerRadius = ta.getDimension(7)
            radiusTopLeft = ta.getDimension(12)
            radiusTopRight = ta.getDimension(13)
            radiusBottomRight = ta.getDimension(1)
            radiusBottomLeft = ta.getDimension(0)

            // The stroke width is cut to whole pixels, so 1.5 becomes 1, and a width of 0 means no
            // stroke is drawn.
            strokeWidth = ta.getDimension(11).toInt()
            strokeColor = ta.getColor(10)
            stateColorsEnabled = ta.getBoolean(3)
            normalColor = ta.getColor(5)
            pressedColor = ta.getColor(6)
            selectedColor = ta.getColor(8)
            enabledColor = ta.getColor(2)
            disabledColor = ta.getColor(4)
            ta.recycle()

            fillDrawable = GradientDrawable()
            // The drawable has to exist before applyColor, which dereferences it with !!.
            // currentColor starts at the normal color, so a first press release restores it.
            applyColor(normalColor)
            currentColor = normalColor
        }
    }

    private fun applyColor(fillColor: Int) {
        val strokeWidth = this.strokeWidth
        val radiusBottomRight = radiusBottomRight
        val radiusBottomLeft = radiusBottomLeft
        val radiusTopRight = radiusTopRight
        val radiusTopLeft = radiusTopLeft
        val cornerRadius = cornerRadius

        val fillDrawable = fillDrawable!!
        fillDrawable.setColor(fillColor)
        fillDrawable.shape = shape
        // A uniform radius above 0 overrides the per-corner radii. If every radius is 0, neither
        // setter runs and the corners stay square.
        if (cornerRadius > 0) {
            fillDrawable.cornerRadius = cornerRadius
        } else if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            // GradientDrawable takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left; with only radiusTopLeft = 8 the array is [8,
            // 8, 0, 0, 0, 0, 0, 0].
            fillDrawable.cornerRadii = floatArrayOf(
                radiusTopLeft.toFloat(), radiusTopLeft.toFloat(),
                radiusTopRight.toFloat(), radiusTopRight.toFloat(),
                radiusBottomRight.toFloat(), radiusBottomRight.toFloat(),
                radiusBottomLeft.toFloat(), radiusBottomLeft.toFloat()
            )
        }

        if (strokeWidth > 0) {
            fillDrawable.setStroke(strokeWidth, strokeColor)
        }
        // Every call reapplies shape, corners and stroke along with the color, so this one method
        // serves both setup and each state change.
        background = fillDrawable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!stateColorsEnabled) {
            return
        }
        if (fillDrawable != null) {
            var stateColor = 0
            if (enabled) {
                // A color of 0 falls back to normalColor, so a fully transparent enabled color
                // can't be chosen.
                stateColor = if (enabledColor != 0) enabledColor else normalColor
                applyColor(stateColor)
            } else {
                val disabledColor = disabledColor
                if (disabledColor != 0) {
                    stateColor = disabledColor
                    applyColor(stateColor)
                } else {
                    stateColor = normalColor
                    applyColor(stateColor)
                }
            }
            // Keeping the chosen color lets setPressed(false) restore the enabled or disabled
            // look.
            currentColor = stateColor
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (!stateColorsEnabled) {
            return
        }
        if (fillDrawable != null) {
            if (pressed) {
                // Unlike setEnabled there is no fallback here: a pressedColor of 0 is applied as
                // it is, and currentColor is left unchanged.
                applyColor(pressedColor)
            } else {
                // Release goes back to whatever setEnabled or setSelected last chose.
                applyColor(currentColor)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!stateColorsEnabled) {
            return
        }
        if (fillDrawable != null) {
            var stateColor = 0
            if (selected) {
                // selectedColor is applied with no fallback for 0.
                stateColor = selectedColor
                applyColor(stateColor)
            } else {
                // Unselecting always goes back to normalColor and records it, replacing any
                // enabled or disabled color stored before.
                stateColor = normalColor
                applyColor(stateColor)
            }
            currentColor = stateColor
        }
    }
}

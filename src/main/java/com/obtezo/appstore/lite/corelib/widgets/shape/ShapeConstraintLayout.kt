/*
 * Paints a ConstraintLayout's background with a single GradientDrawable whose shape, radii and
 * stroke are read from XML attributes in the constructor. When state colors are on, overriding
 * setEnabled, setPressed and setSelected recolors that drawable through applyColor. currentColor
 * holds the color from the most recent enabled or selected change, so ending a press returns to
 * it. If no AttributeSet is given, the drawable stays null and the state overrides only call
 * through to the superclass.
 */
package com.obtezo.appstore.lite.corelib.widgets.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ui.attr.AttributeFactory
import styleable.ShapeAttrs

class ShapeConstraintLayout : ConstraintLayout {

    private var shape = 0
    private var cornerRadius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var strokeWidth = 0
    private var strokeColor = 0
    /**
     * Unless this is true, the three state overrides return right after the superclass call, and
     * the fill stays at normalColor.
     */
    private var stateColorsEnabled = false
    private var normalColor: Int = 0
    private var pressedColor: Int = 0
    private var selectedColor: Int = 0
    private var enabledColor: Int = 0
    private var disabledColor: Int = 0

    /**
     * Non-null only after attributes were read; the overrides check it before calling applyColor,
     * which dereferences it with !!.
     */
    private var fillDrawable: GradientDrawable? = null
    /**
     * setEnabled and setSelected write it; setPressed only reads it, to undo a press.
     */
    private var currentColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            // Attributes are read by index, and the indices line up with those in ShapeButton but
            // not with ShapeEditText, where each index after 2 is shifted.
            val ta = AttributeFactory.create(this, attrs, ShapeAttrs.shapeConstraintLayout)

            shape = ta.getInt(9)
            cornerRadius = ta.getDimension(7)
            radiusTopLeft = ta.getDimension(12)
            radiusTopRight = ta.getDimension(13)
            radiusBottomRight = ta.getDimension(1)
            radiusBottomLeft = ta.getDimension(0)

            // Truncated to an integer pixel width, so a value below 1 turns into 0 and the stroke
            // is skipped.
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
            // The drawable must be assigned first, because applyColor uses it with !!;
            // currentColor then starts equal to the color just painted.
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
        // The single radius wins when it is above 0. Otherwise per-corner radii are used if any of
        // them is positive, and with all zero the corners stay square.
        if (cornerRadius > 0) {
            fillDrawable.cornerRadius = cornerRadius
        } else if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            // Eight values, an x and a y radius for each corner: top-left, top-right,
            // bottom-right, bottom-left. With radiusBottomRight = 12 alone the array is [0, 0, 0,
            // 0, 12, 12, 0, 0].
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
        // Color, shape, corners and stroke are all reapplied on every call, so construction and
        // each state change go through the same path.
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
                // enabledColor = 0 is treated as unset and replaced with normalColor.
                stateColor = if (enabledColor != 0) enabledColor else normalColor
                applyColor(stateColor)
            } else {
                val disabledColor = disabledColor
                // The same rule holds for the disabled color: 0 falls back to normalColor.
                if (disabledColor != 0) {
                    stateColor = disabledColor
                    applyColor(stateColor)
                } else {
                    stateColor = normalColor
                    applyColor(stateColor)
                }
            }
            // Stored so that a later setPressed(false) can return to this color.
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
                // No fallback for pressedColor: a value of 0 is painted as it is. currentColor
                // isn't touched, so the press is undone on release.
                applyColor(pressedColor)
            } else {
                // Restores the color last stored by setEnabled or setSelected.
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
                // selectedColor is used even when it is 0.
                stateColor = selectedColor
                applyColor(stateColor)
            } else {
                // Deselecting always uses normalColor and stores it, overwriting any enabled or
                // disabled color kept in currentColor.
                stateColor = normalColor
                applyColor(stateColor)
            }
            currentColor = stateColor
        }
    }
}

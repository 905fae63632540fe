/*
 * Sets a LinearLayout's background to one GradientDrawable shaped, rounded and stroked from XML
 * attributes read in the constructor. When state colors are enabled, the setEnabled, setPressed
 * and setSelected overrides recolor that drawable through applyColor. currentColor tracks the last
 * color picked by an enabled or selected change, so releasing a press restores it. If either the
 * context or the AttributeSet is null, no drawable is made and the overrides leave the background
 * alone.
 */
package com.obtezo.appstore.lite.corelib.widgets.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import ui.attr.AttributeFactory
import styleable.ShapeAttrs

class ShapeLinearLayout : LinearLayout {

    private var shape = 0
    private var cornerRadius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var strokeWidth = 0
    private var strokeColor = 0
    /**
     * Gates recoloring in all three state overrides; while false, the fill set in the constructor
     * never changes.
     */
    private var stateColorsEnabled = false
    private var normalColor: Int = 0
    private var pressedColor: Int = 0
    private var selectedColor: Int = 0
    private var enabledColor: Int = 0
    private var disabledColor: Int = 0

    /**
     * Null unless attributes were read; each override checks it before reaching applyColor's !!.
     */
    private var fillDrawable: GradientDrawable? = null
    /**
     * Written when the enabled or selected state changes; a press never writes it, so the color
     * can be put back on release.
     */
    private var currentColor: Int = 0

    constructor(context: Context?, attrs: AttributeSet?): this(context, attrs, 0) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // Unlike the other shape widgets, the context is nullable here, and attributes are read
        // only when both it and attrs are non-null.
        if (context != null && attrs != null) {
            // Attributes are fetched by index, matching ShapeButton's indices but not
            // ShapeEditText's, where later entries sit one position higher.
            val ta = AttributeFactory.create(this, attrs, ShapeAttrs.shapeLinearLayout)

            shape = ta.getInt(9)
            cornerRadius = ta.getDimension(7)
            radiusTopLeft = ta.getDimension(12)
            radiusTopRight = ta.getDimension(13)
            radiusBottomRight = ta.getDimension(1)
            radiusBottomLeft = ta.getDimension(0)

            // Converted to an integer pixel width by truncation; a result of 0 skips the stroke.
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
            // The drawable is assigned before applyColor, which dereferences it with !!, and
            // currentColor then matches the initial paint.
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
        // A uniform radius above 0 overrides the per-corner values. When every radius is 0,
        // nothing is set and the corners stay square.
        if (cornerRadius > 0) {
            fillDrawable.cornerRadius = cornerRadius
        } else if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            // GradientDrawable wants x and y radii for top-left, top-right, bottom-right and
            // bottom-left in turn; radiusBottomLeft = 4 alone yields [0, 0, 0, 0, 0, 0, 4, 4].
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
        // Every call reapplies the full set of drawable properties, so the constructor and the
        // state changes go through one method.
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
                // 0 means unset here, so normalColor is used in its place.
                stateColor = if (enabledColor != 0) enabledColor else normalColor
                applyColor(stateColor)
            } else {
                val disabledColor = disabledColor
                // The disabled color follows the same rule and falls back to normalColor when it
                // is 0.
                if (disabledColor != 0) {
                    stateColor = disabledColor
                    applyColor(stateColor)
                } else {
                    stateColor = normalColor
                    applyColor(stateColor)
                }
            }
            // Saved so setPressed(false) can return to it.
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
                // No 0 fallback for the pressed color, and currentColor stays as it was, so the
                // press can be undone.
                applyColor(pressedColor)
            } else {
                // Puts back the color from the last setEnabled or setSelected call.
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
                // selectedColor is used as it is, even when 0.
                stateColor = selectedColor
                applyColor(stateColor)
            } else {
                // Unselecting always applies and stores normalColor, overwriting any enabled or
                // disabled color kept before.
                stateColor = normalColor
                applyColor(stateColor)
            }
            currentColor = stateColor
        }
    }
}

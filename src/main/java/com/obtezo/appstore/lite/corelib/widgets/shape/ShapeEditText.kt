/*
 * Gives an EditText a GradientDrawable background whose shape, corner radii and stroke are read
 * from XML attributes in the constructor. When state colors are on, the enabled, pressed and
 * selected overrides repaint that drawable through applyColor, and currentColor remembers the last
 * enabled or selected color so a press can be undone. Beyond colors, a focus-on-touch attribute
 * can make the field focusable in touch mode, and every press change also turns that on. With no
 * AttributeSet the drawable stays null and no recoloring happens.
 */
package com.obtezo.appstore.lite.corelib.widgets.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ui.attr.AttributeFactory
import styleable.ShapeAttrs

class ShapeEditText : AppCompatEditText {

    private var shape = 0
    private var cornerRadius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var strokeWidth = 0
    private var strokeColor = 0
    /**
     * When false, the three overrides stop right after the superclass call; setPressed still
     * changes focusability before that point.
     */
    private var stateColorsEnabled = false
    private var normalColor: Int = 0
    private var pressedColor: Int = 0
    private var selectedColor: Int = 0
    private var enabledColor: Int = 0
    private var disabledColor: Int = 0
    /**
     * Read from attributes; when true, the constructor makes the field focusable in touch mode.
     */
    private var focusOnTouch = false

    /**
     * Exists only when attributes were supplied; the overrides test it before calling applyColor,
     * which uses !!.
     */
    private var fillDrawable: GradientDrawable? = null
    /**
     * Set by setEnabled and setSelected; setPressed reads it on release.
     */
    private var currentColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            // Values are read by position, and this list has one more entry than the other shape
            // widgets, so from position 3 on each attribute sits one index higher than in
            // ShapeButton.
            val ta = AttributeFactory.create(this, attrs, ShapeAttrs.shapeEditText)

            shape = ta.getInt(10)
            cornerRadius = ta.getDimension(8)
            radiusTopLeft = ta.getDimension(13)
            radiusTopRight = ta.getDimension(14)
            radiusBottomRight = ta.getDimension(1)
            radiusBottomLeft = ta.getDimension(0)

            // The width is cut to whole pixels, e.g. 2.7 becomes 2; 0 leaves the stroke out.
            strokeWidth = ta.getDimension(12).toInt()
            strokeColor = ta.getColor(11)
            stateColorsEnabled = ta.getBoolean(4)
            normalColor = ta.getColor(6)
            pressedColor = ta.getColor(7)
            selectedColor = ta.getColor(9)
            enabledColor = ta.getColor(2)
            disabledColor = ta.getColor(5)
            focusOnTouch = ta.getBoolean(3)
            ta.recycle()

            fillDrawable = GradientDrawable()
            // The drawable is created before applyColor, which dereferences it, and currentColor
            // starts at normalColor to match what is painted.
            applyColor(normalColor)
            currentColor = normalColor

            if (focusOnTouch) {
                // Only ever set to true here; a false attribute leaves the superclass setting as
                // it is.
                isFocusableInTouchMode = true
            }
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
        // A uniform radius above 0 takes priority over the per-corner ones; if all radii are 0,
        // the corners stay square.
        if (cornerRadius > 0) {
            fillDrawable.cornerRadius = cornerRadius
        } else if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            // Two values per corner, x then y, in the order top-left, top-right, bottom-right,
            // bottom-left; radiusTopRight = 6 alone gives [0, 0, 6, 6, 0, 0, 0, 0].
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
        // Shape, corners and stroke are set again on each call, so setup and every state change
        // share this path.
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
                // An enabled color of 0 counts as unset, so the normal color is used.
                stateColor = if (enabledColor != 0) enabledColor else normalColor
                applyColor(stateColor)
            } else {
                val disabledColor = disabledColor
                // A disabled color of 0 is treated the same way and falls back to normalColor.
                if (disabledColor != 0) {
                    stateColor = disabledColor
                    applyColor(stateColor)
                } else {
                    stateColor = normalColor
                    applyColor(stateColor)
                }
            }
            // Kept so that releasing a press can bring back the enabled or disabled color.
            currentColor = stateColor
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)

        // Runs on every press change, before the state-color check, so the field becomes focusable
        // in touch mode even with focusOnTouch false or state colors off.
        isFocusableInTouchMode = true

        if (!stateColorsEnabled) {
            return
        }
        if (fillDrawable != null) {
            if (pressed) {
                // pressedColor has no fallback for 0, and currentColor is not changed, so release
                // can undo the press.
                applyColor(pressedColor)
            } else {
                // Returns to the color last chosen by setEnabled or setSelected.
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
                // selectedColor is applied even when it is 0.
                stateColor = selectedColor
                applyColor(stateColor)
            } else {
                // Deselecting always sets and stores normalColor, replacing any enabled or
                // disabled color held in currentColor.
                stateColor = normalColor
                applyColor(stateColor)
            }
            currentColor = stateColor
        }
    }
}

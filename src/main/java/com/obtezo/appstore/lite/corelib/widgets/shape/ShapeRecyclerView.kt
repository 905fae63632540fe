/*
 * Gives a RecyclerView a GradientDrawable background whose shape, corner radii, stroke and fill
 * color come from XML attributes, and can recolor it when the view is enabled, pressed or
 * selected. The constructor reads the attributes, builds one drawable and paints it with
 * normalColor. Each state override then picks a color and passes it to updateBackground.
 * currentColor keeps the color from the last enable or select change, so releasing a press can
 * return to it. Recoloring is skipped while stateful is false or the drawable has not been
 * created.
 */
package com.obtezo.appstore.lite.corelib.widgets.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ui.attr.AttributeFactory
import styleable.Styleable

class ShapeRecyclerView : RecyclerView {
    // 圆角类型 @see GradientDrawable.RECTANGLE ...
    var shapeType = 0

    // 四个角全部为固定的弧度值
    var cornerRadius = 0f

    // 左上角弧角半径值
    var topLeftRadius = 0f

    // 右上角弧角半径值
    var topRightRadius = 0f

    // 右下角弧角半径值
    var bottomRightRadius = 0f

    // 左下角弧角半径值
    var bottomLeftRadius = 0f

    // 描边厚度值
    var strokeWidth = 0

    // 描边颜色值
    var strokeColor = 0

    // 表识是否需要根据状态来修改ShapeRecyclerView的背景色
    var stateful = false

    // 普通状态时对应的颜色值
    var normalColor = 0

    // 按下(Pressed)状态时对应的颜色值
    var pressedColor = 0

    // 选中(Selected)状态时对应的颜色值
    var selectedColor = 0

    // 使能(Enabled)状态时对应的颜色值
    var enabledColor = 0

    // 禁用(disabled)状态时对应的颜色值
    var disabledColor = 0

    /**
     * Created once in the constructor and reused by every updateBackground call, so radii and
     * stroke set earlier stay on it unless overwritten. It stays null when the view is built
     * without attributes.
     */
    private var background: GradientDrawable? = null

    // 当前点击事件对应的状态的前景色值
    var currentColor = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attrs?.let {
            val ats = AttributeFactory.create(this, attrs, Styleable.ShapeRecyclerView)
            shapeType = ats.getInt(9)
            cornerRadius = ats.getDimension(7)
            topLeftRadius = ats.getDimension(12)
            topRightRadius = ats.getDimension(13)
            bottomRightRadius = ats.getDimension(1)
            bottomLeftRadius = ats.getDimension(0)
            // The dimension is cut to whole pixels, so a stroke of 2.7 becomes a width of 2.
            strokeWidth = ats.getDimension(11).toInt()
            strokeColor = ats.getColor(10)
            stateful = ats.getBoolean(3)
            normalColor = ats.getColor(5)
            pressedColor = ats.getColor(6)
            selectedColor = ats.getColor(8)
            enabledColor = ats.getColor(2)
            disabledColor = ats.getColor(4)
            ats.recycle()
            background = GradientDrawable()
            updateBackground(normalColor)
            // The starting state is the normal color, so a press released before any enable or
            // select change returns to normalColor.
            currentColor = normalColor
        }
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!stateful) return
        if (background != null) {
            if (enabled) {
                // A zero enabledColor counts as unset and falls back to normalColor.
                currentColor = if (enabledColor != 0) enabledColor else normalColor
                updateBackground(currentColor)
            } else if (disabledColor != 0) {
                updateBackground(disabledColor)
                currentColor = disabledColor
            } else {
                updateBackground(normalColor)
                currentColor = normalColor
            }
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (!stateful) return
        if (background != null) {
            if (pressed) {
                // Pressing repaints without touching currentColor, so on release the color from
                // the last enable or select change comes back. For example, a disabled color
                // returns after a press ends.
                updateBackground(pressedColor)
            } else {
                updateBackground(currentColor)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!stateful) return
        if (background != null) {
            if (selected) {
                updateBackground(selectedColor)
                currentColor = selectedColor
            } else {
                // Deselecting always goes to normalColor, not to any enabled or disabled color
                // that was current before.
                updateBackground(normalColor)
                currentColor = normalColor
            }
        }
    }

    /**
     * Needs the drawable from the constructor; the !! below throws if the view was created without
     * attributes.
     */
    fun updateBackground(color: Int) {
        // 用于收集每个角的角半径值
        val radiusArray = FloatArray(8)
        // 相关属性缓存至临时变量
        val width = strokeWidth
        val br = bottomRightRadius
        val bl = bottomLeftRadius
        val tr = topRightRadius
        val tl = topLeftRadius
        val cr = cornerRadius
        background!!.let {
            it.setColor(color)
            it.shape = shapeType
            // A positive uniform radius wins over the four per-corner values. If no radius is
            // positive, the drawable keeps whatever radii it already had.
            if (cr > 0) {
                it.cornerRadius = cr
            } else if (tl > 0 || tr > 0 || bl > 0 || br > 0) {
                // 逐个依次收集tl, tr, br, bl数组元素
                radiusArray[0] = tl
                // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so each corner gets a circular arc. For example, tl=8 and br=4 give
                // [8,8,0,0,4,4,0,0].
                radiusArray[1] = radiusArray[0]
                radiusArray[2] = tr
                radiusArray[3] = radiusArray[2]
                radiusArray[4] = br
                radiusArray[5] = radiusArray[4]
                radiusArray[6] = bl
                radiusArray[7] = radiusArray[6]
                it.cornerRadii = radiusArray
            }
            // With zero width no stroke call is made, and any stroke already on the reused
            // drawable remains.
            if (width > 0) {
                it.setStroke(width, strokeColor)
            }
            setBackground(it)
        }
    }
}

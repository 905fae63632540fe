/*
 * Scroll view that caps its height at a maximum read from layout attributes. onMeasure swaps in
 * that cap as the height constraint when it is set.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import styleable.Styleables;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Cap in pixels. A value of zero or below leaves measuring unchanged.
     */
    public int maxHeight = -1;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.MaxHeightScrollView);
        // Index 0 of the styleable. match_parent or wrap_content give negative values, so they
        // disable the cap.
        maxHeight = obtainStyledAttributes.getLayoutDimension(0, maxHeight);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        if(this.maxHeight > 0) {
            // Integer.MIN_VALUE is the AT_MOST mode. The parent's own height spec is discarded, so
            // a 300 px cap applies even inside a parent allowing 800 px.
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}

/*
 * Centred vertical loading panel built in code: an indeterminate spinner tinted blue, an optional
 * tips line below it, and an optional background. Styleable attributes choose whether the tips and
 * background appear and set the spinner size. By default both are shown and the spinner is 30 dp
 * square.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import styleable.Styleables;

public class PageLoadingLayout extends LinearLayout {
    public final ProgressBar progressBar;
    public TextView tipsView;

    public PageLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.PageLoadingLayout);
        // Attribute indexes: 0 is the background flag, 1 the tips flag, 2 the spinner height and 3
        // the spinner width.
        boolean showTips = ta.getBoolean(1, true);
        boolean showBackGround = ta.getBoolean(0, true);
        // Dimensions come back in pixels. The 30 dp default is converted with the context's
        // density, giving 90 px at 3x.
        float progressWidth = ta.getDimension(3, CommonUtils.dpToPxWithContext(context, 30.0F));
        float progressHeight = ta.getDimension(2, CommonUtils.dpToPxWithContext(context, 30.0F));
        // Recycled once every attribute has been read, before any child view is built.
        ta.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        // Float sizes are truncated to whole pixels.
        progressBar.setLayoutParams(new LayoutParams((int)progressWidth, (int)progressHeight));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(R.color.color_blue)));
        this.addView(progressBar);
        // When tips are turned off, tipsView stays null, so any caller must check it before use.
        if (showTips) {
            tipsView = new TextView(getContext());
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            tipsView.setTextColor(getResources().getColor(R.color.color_title_2));
            tipsView.setText(getResources().getText(R.string.text_loading_tips));
            tipsView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            // A 10 dp gap separates the spinner from the tips text.
            layoutParams.topMargin = CommonUtils.dpToPxWithContext(context, 10.0F);
            tipsView.setLayoutParams(layoutParams);
            this.addView(tipsView);
        }

        if (showBackGround) {
            setBackgroundResource(R.color.color_bg);
        }
    }
}

/*
 * Text switcher whose children are inflated from a layout and whose in and out animations are set
 * lazily. The constructor registers the view as its own factory, so makeView supplies each child
 * the switcher creates. onSizeChanged loads each animation only once, and only after the view
 * first has a nonzero width and height. The animation is kept in a field, so later size changes
 * reuse it.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.obtezo.appstore.lite.R;

public class AnimTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public int width = 0;
    public Context context;
    public Animation inAnimation;
    public Animation outAnimation;

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registering the factory makes the switcher call makeView, which reads the context field.
        // That field must therefore be set before this call, as it is on the line above.
        setFactory(this);
    }

    @Override
    public final View makeView() {
        // The inflated root must be a TypefaceTextView or the cast fails. No parent is passed, so
        // the layout params are set by hand below.
        TypefaceTextView t = (TypefaceTextView) LayoutInflater.from(context).inflate(R.layout.zy_title_anim_view, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each child wraps its text width, fills the switcher's height, and sits at the start
        // edge, centred vertically.
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        if (ColorStateList.valueOf(0).isStateful()) {
            t.setTextColor(0);
        }
        t.setLayoutParams(layoutParams);
        return t;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = getWidth();
        int height = getHeight();
        // A pass at zero size skips loading; the next pass with a real size loads the animations.
        if (width > 0 && height > 0) {
            if (context != null) {
                // The null checks make each animation load once, so later size changes keep the
                // same Animation objects.
                if (inAnimation == null) {
                    inAnimation = AnimationUtils.loadAnimation(context, R.anim.text_in_animation);
                    setInAnimation(inAnimation);
                }

                if (outAnimation == null) {
                    outAnimation = AnimationUtils.loadAnimation(context, R.anim.text_out_animation);
                    setOutAnimation(outAnimation);
                }
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

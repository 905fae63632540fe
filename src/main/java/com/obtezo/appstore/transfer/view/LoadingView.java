/*
 * Puts one ProgressBar, at its own size, in the centre of this frame; nothing else is drawn and no
 * state is kept.
 */
package com.obtezo.appstore.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading panel of the file lists: a spinner in the middle of the area it covers.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}

/*
 * Styles a text view as a round action button in code and remembers the last click listener given
 * to it. setOnClickListener stores the listener in clickListener before passing it on, so other
 * code can fire the same action.
 */
package com.obtezo.appstore.transfer.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtezo.appstore.lite.R;

/**
 * One action of a {@link FloatingActionMenu}: a round button with its word on it. The listener set
 * on it is kept in {@link #clickListener}, where a label that forwards its clicks finds it.
 */
public class FloatingActionButton extends AppCompatTextView {
    public OnClickListener clickListener;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_common_btn);
        setTextColor(getResources().getColor(R.color.white, null));
        // 12 dp across and half that up and down; at density 3 that is 36 and 18 pixels.
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(l);
    }
}

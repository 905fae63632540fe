/*
 * Builds a vertical menu whose own "+" button shows or hides its other children. The button is
 * made in the constructor, then moved after the inflated children in onFinishInflate. open and
 * close flip opened, change the children's visibility and report the new state: open reports at
 * once, close through a posted call. Nothing is reported unless menuToggleEnabled is true and a
 * listener is set.
 */
package com.obtezo.appstore.transfer.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

/**
 * A round "+" button that opens and closes the action buttons declared inside it. While
 * {@link #menuToggleEnabled} is set, every change is reported to {@link #menuToggleListener}.
 */
public class FloatingActionMenu extends LinearLayout {
    public boolean menuToggleEnabled;
    public OnMenuToggleListener menuToggleListener;
    private final TextView menuButton;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menuButton = new TextView(context);
        menuButton.setText("+");
        menuButton.setTextSize(24);
        menuButton.setGravity(Gravity.CENTER);
        menuButton.setTextColor(getResources().getColor(R.color.white, null));
        menuButton.setBackgroundResource(R.drawable.shape_common_btn);
        menuButton.setOnClickListener(v -> {
            if (opened) {
                close(true);
            } else {
                open();
            }
        });
        // 56 dp on both sides, with a quarter of that above; at density 2 that is 112 pixels and a
        // 28 pixel margin.
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        LayoutParams lp = new LayoutParams(size, size);
        lp.topMargin = size / 4;
        addView(menuButton, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu button goes below the actions declared in the layout, which start hidden.
        removeView(menuButton);
        setActionsVisible(false);
        // The button keeps the size and margin given in the constructor, because a removed view
        // keeps its layout params and addView without params reuses them.
        addView(menuButton);
    }

    public void open() {
        if (!opened) {
            opened = true;
            setActionsVisible(true);
            notifyToggle();
        }
    }

    /**
     * Closes the menu; the animation flag is accepted for callers, the actions hide at once. As in
     * the menu library, the listener hears of the close on a later turn of the main loop, after
     * the click that closed it has run to its end.
     */
    public void close(boolean animate) {
        if (opened) {
            opened = false;
            setActionsVisible(false);
            // The posted call reads opened when it runs, so if the menu is reopened before then it
            // reports true.
            post(this::notifyToggle);
        }
    }

    private void setActionsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the menu button is skipped; every other child, whatever its type, is shown or
            // hidden.
            if (child != menuButton) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void notifyToggle() {
        if (menuToggleEnabled && menuToggleListener != null) {
            menuToggleListener.onMenuToggle(opened);
        }
    }
}

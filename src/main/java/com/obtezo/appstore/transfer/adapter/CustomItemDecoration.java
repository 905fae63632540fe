/*
 * Draws a divider drawable under each item a RecyclerView currently has attached. The work is done
 * in onDrawOver, so the dividers are painted on top of the item views rather than beneath them.
 */
package com.obtezo.appstore.transfer.adapter;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public CustomItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The left edge is moved right by AppHelper.dpToPx(context, 66) and the right edge is
            // the child's own. The top sits just below the child's bottom margin, and the height
            // is the drawable's intrinsic height. The last attached child gets a divider too.
            int left = child.getLeft() + AppHelper.dpToPx(child.getContext(), 66.0F);
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}

/*
 * Forwards each ValueAnimator frame to one of two static helpers. The mode chosen at construction
 * picks the helper, and the stored ViewGroup is cast to the type that helper expects.
 */
package com.google.android.material.motion;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class b implements ValueAnimator.AnimatorUpdateListener {
    public final int b;
    public final ViewGroup c;

    /**
     * Mode 0 needs a ClippableRoundedCornerLayout and any other mode a DrawerLayout; the cast runs
     * only on each update, so a wrong pairing fails with ClassCastException then, not here.
     */
    public b(ViewGroup viewGroup, int mode) {
        this.b = mode;
        this.c = viewGroup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.b) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) this.c, valueAnimator);
                return;
            default:
                DrawerLayoutUtils.a((DrawerLayout) this.c, valueAnimator);
                return;
        }
    }
}

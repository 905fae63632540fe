/*
 * Drives vertical scrolling of a target view from a ValueAnimator and shifts a root view, header
 * and footer by a pull offset. startScroll checks that the target can move in the offset's
 * direction and records the offset as the start. Each animator update, whose values are Integers,
 * then scrolls by the change since the previous value.
 */
package scrolling;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import scrollutil.ViewScrollUtils;

public final class ScrollSyncListener implements ValueAnimator.AnimatorUpdateListener {
    public View anchorView;
    public boolean downEnabled = true;
    public View footerView;
    public View headerView;
    public int lastOffset = 0;
    public final View rootView;
    public final LauncherBadger scrollChecker;
    public View targetView;
    public boolean upEnabled = true;

    public ScrollSyncListener(View view) {
        LauncherBadger checker = new LauncherBadger();
        checker.supported = true;
        this.scrollChecker = checker;
        this.targetView = view;
        this.rootView = view;
        this.anchorView = view;
    }

    /**
     * Walks the children from the last index down for the one containing the point, and returns it
     * if it is scrollable and not a ViewPager. Otherwise it recurses into that child with the
     * point shifted by the offset written into p2, then undoes the shift, so the caller's PointF
     * is unchanged. Only the first hit at each level is explored, and with no hit def comes back.
     */
    public static View findTouchedChild(View parent, PointF point, View def) {
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            View v;
            PointF p2 = new PointF();
            for (int i = vg.getChildCount(); i > 0; i--) {
                v = vg.getChildAt(i - 1);
                if (ViewScrollUtils.isPointInChild(vg, v, point.x, point.y, p2)) {
                    if (!(v instanceof ViewPager) && ViewScrollUtils.isScrollableView(v)) {
                        return v;
                    }
                    point.offset(p2.x, p2.y);
                    def = findTouchedChild(v, point, def);
                    point.offset(-p2.x, -p2.y);
                    return def;
                }
            }
        }
        return def;
    }

    public final boolean canScrollUp() {
        return this.upEnabled && this.scrollChecker.canScrollUp(this.anchorView);
    }

    public final boolean canScrollDown() {
        return this.downEnabled && this.scrollChecker.canScrollDown(this.anchorView);
    }

    /**
     * A positive offset moves a header found by topId and keeps the root at 0, while a negative
     * one moves a footer found by bottomId and resets the root. Without either, the root moves
     * itself, so offset 40 with topId -1 sets the root to 40. Leftover header or footer
     * translations are cleared to 0.
     */
    public final void applyTranslation(int offset, int topId, int bottomId) {
        boolean hasFixHeader = false;
        boolean hasFixFooter = false;
        View root = this.rootView;
        if (topId != -1) {
            View header = root.findViewById(topId);
            if (header != null) {
                if (offset > 0) {
                    header.setTranslationY(offset);
                    hasFixHeader = true;
                } else if (header.getTranslationY() > 0.0f) {
                    header.setTranslationY(0.0f);
                }
            }
        }
        if (bottomId != -1) {
            View footer = root.findViewById(bottomId);
            if (footer != null) {
                if (offset < 0) {
                    footer.setTranslationY(offset);
                    root.setTranslationY(0.0f);
                    hasFixFooter = true;
                } else if (footer.getTranslationY() < 0.0f) {
                    footer.setTranslationY(0.0f);
                }
            }
        }
        // The footer branch already reset the root translation
        if (!hasFixFooter) {
            if (!hasFixHeader) {
                root.setTranslationY(offset);
            } else {
                root.setTranslationY(0.0f);
            }
        }
        // The header and footer fields follow only their own side, so an offset of -30 gives the
        // header 0 and the footer -30.
        if (this.headerView != null) {
            this.headerView.setTranslationY(Math.max(0, offset));
        }
        if (this.footerView != null) {
            this.footerView.setTranslationY(Math.min(0, offset));
        }
    }

    public final ScrollSyncListener startScroll(int offset) {
        View view = this.targetView;
        if (view == null || offset == 0) {
            return null;
        }
        // A positive offset needs the target able to scroll toward its start and a negative one
        // toward its end. If it cannot, null tells the caller there is nothing to animate.
        if (offset >= 0) {
            View child = this.targetView;
            float density = ViewScrollUtils.density;
            if (!child.canScrollVertically(-1)) {
                return null;
            }
        }
        if (offset < 0) {
            View child = this.targetView;
            float density = ViewScrollUtils.density;
            if (!child.canScrollVertically(1)) {
                return null;
            }
        }
        this.lastOffset = offset;
        return this;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        try {
            // Scrolls by the step from the previous animated value times the target's vertical
            // scale, so values 100 then 130 at scale 1 scroll by 30. Errors are printed, and
            // lastOffset still advances.
            int diff = (int) ((value - this.lastOffset) * this.targetView.getScaleY());
            if (this.targetView instanceof AbsListView) {
                float density = ViewScrollUtils.density;
                ((AbsListView) this.targetView).scrollListBy(diff);
            } else {
                this.targetView.scrollBy(0, diff);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.lastOffset = value;
    }
}

/*
 * Smooth scroller that ends with the target view centered in the box, never snapped to an edge,
 * whatever the snap preference.
 */
package app.category.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {
    public CenteredSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Box 0–1000 and view 1200–1400 give 500 − 1300 = −800.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}

/*
 * Keeps a dirty mask for the tutorial layout, which has no variables. invalidateAll marks the mask
 * and requests a pass that only resets it, and hasPendingBindings reports whether that pass is
 * still due.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.obtezo.appstore.lite.R;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Four ids get slots 1 to 4; the scroll container has no entry in this table.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.indicatorLayout, 3);
        sViewsWithIds.put(R.id.btnNext, 4);
    }

    public FragmentTutorialBindingImpl(Object bindingComponent, View root, TextView btnNext,
            LinearLayout indicatorLayout, NestedScrollView nestedScrollView, TextView title,
            ViewPager viewPager) {
        super(bindingComponent, root, btnNext, indicatorLayout, nestedScrollView, title, viewPager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit is set before requesting a rebind, so hasPendingBindings stays true
                // until the pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for every id and stores nothing.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the mask under the lock shared with invalidateAll, so a concurrent
            // invalidation either lands before the reset or stays pending after it.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}

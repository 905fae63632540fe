/*
 * Tracks pending work for the empty-state layout with a one-bit mask. It binds no variables, so a
 * pass only clears the mask. An enclosing binding can invalidate, query and run it as part of its
 * own pass.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.obtezo.appstore.lite.R;

public class EmptyViewBindingImpl extends EmptyViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image and text take slots 1 and 2, leaving slot 0 out of this table.
        sViewsWithIds.put(R.id.empty_view_image, 1);
        sViewsWithIds.put(R.id.empty_view_text, 2);
    }

    public EmptyViewBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting the bit before requesting a rebind keeps hasPendingBindings true until
                // the pass clears it.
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
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}

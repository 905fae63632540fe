/*
 * Keeps one dirty-flag word for the error view: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. onFieldChange returns false for
 * every field, so only invalidateAll ever marks this binding dirty.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class ImageDetailsErrorViewBindingImpl extends ImageDetailsErrorViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // image_viewer takes slot 1 and error_tips slot 2, although the parent class keeps no
        // fields for either view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_viewer, 1);
        sViewsWithIds.put(R.id.error_tips, 2);
    }

    public ImageDetailsErrorViewBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is written under the lock so a check from another thread sees it.
                // requestRebind follows, so the scheduled pass finds the flag set.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored; the result is true for every id and value.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

/*
 * Keeps a single dirty-flag word for the no-permission view. invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it while nonzero, and executeBindings resets it to 0. With no
 * fields observed, onFieldChange returns false every time.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class NoPermissionViewBindingImpl extends NoPermissionViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // add_permission takes slot 1, the only view with an id here.
        sViewsWithIds.put(R.id.add_permission, 1);
    }

    public NoPermissionViewBindingImpl(Object bindingComponent, View root, TextView addPermission) {
        super(bindingComponent, root, addPermission);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set under the lock, then requestRebind, so the scheduled pass sees the flag.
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
        // Nothing is stored; the result is true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this returns false for every change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

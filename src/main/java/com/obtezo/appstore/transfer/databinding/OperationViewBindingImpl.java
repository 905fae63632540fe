/*
 * Tracks one dirty flag for the operation menu view. invalidateAll sets it to 0x1L and requests a
 * rebind, hasPendingBindings reports any nonzero value, and executeBindings clears it.
 * onFieldChange returns false for every field, so only invalidateAll makes the view dirty.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class OperationViewBindingImpl extends OperationViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three menu ids take slots 1 to 3, one for each field of the parent class.
        sViewsWithIds.put(R.id.menu_rename, 1);
        sViewsWithIds.put(R.id.menu_delete, 2);
        sViewsWithIds.put(R.id.menu_export, 3);
    }

    public OperationViewBindingImpl(Object bindingComponent, View root, TextView menuRename, TextView menuDelete,
            TextView menuExport) {
        super(bindingComponent, root, menuRename, menuDelete, menuExport);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Written under the lock so hasPendingBindings on another thread sees it.
                mDirtyFlags = 0x1L;
        }
        // Called after the flag is set, so the scheduled pass has pending work to find.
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
        // No observed fields, so every change returns false and no rebind is scheduled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flag is reset under the lock; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

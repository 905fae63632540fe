/*
 * Keeps one dirty flag for the select view, with no id-to-slot table. invalidateAll sets the flag
 * and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 * onFieldChange returns false for every field.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SelectViewBindingImpl extends SelectViewBinding  {

    public SelectViewBindingImpl(Object bindingComponent, View root, TextView selectText) {
        super(bindingComponent, root, selectText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set under the lock before requestRebind, so the scheduled pass finds it.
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
        // No observed fields, so every change returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

/*
 * Implements the tips binding with nothing to bind: invalidateAll sets the lone dirty bit 0x1 and
 * asks for a rebind, and executeBindings only clears it. While the bit is set, hasPendingBindings
 * reports true, so the pair marks whether a pass is still due.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.View;
import android.widget.TextView;

public class TipsViewBindingImpl extends TipsViewBinding  {

    public long mDirtyFlags;

    public TipsViewBindingImpl(Object bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x1 is the only bit.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

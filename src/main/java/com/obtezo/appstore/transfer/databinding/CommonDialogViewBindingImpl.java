/*
 * Keeps a one-bit dirty mask for a dialog layout that has no variables or observed fields, so a
 * rebind pass does nothing but clear the mask.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

public class CommonDialogViewBindingImpl extends CommonDialogViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow layout order; dialog_cancel takes slot 4 although the base class has
        // no field for it.
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_button_layout, 3);
        sViewsWithIds.put(R.id.dialog_cancel, 4);
        sViewsWithIds.put(R.id.dialog_ok, 5);
    }

    public CommonDialogViewBindingImpl(Object bindingComponent, View root,
            LinearLayout dialogButtonLayout, TextView dialogContent, TextView dialogOk,
            TextView dialogTitle) {
        super(bindingComponent, root, dialogButtonLayout, dialogContent, dialogOk, dialogTitle);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit is set before requesting a rebind, so hasPendingBindings reports true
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
        // Any variable id yields true, and nothing is stored.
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
            // Resetting under the lock shared with invalidateAll keeps the two from interleaving
            // on the mask.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}

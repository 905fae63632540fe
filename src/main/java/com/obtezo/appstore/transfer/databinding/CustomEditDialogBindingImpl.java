/*
 * Maintains a dirty mask for an edit dialog that binds no variables. invalidateAll sets the mask
 * and schedules a pass, and that pass just clears it.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

public class CustomEditDialogBindingImpl extends CustomEditDialogBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 cover the tree; edit_line and dialog_cancel get slots but no fields on the
        // base class.
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_edit, 2);
        sViewsWithIds.put(R.id.edit_line, 3);
        sViewsWithIds.put(R.id.dialog_tips, 4);
        sViewsWithIds.put(R.id.dialog_cancel, 5);
        sViewsWithIds.put(R.id.dialog_ok, 6);
    }

    public CustomEditDialogBindingImpl(Object bindingComponent, View root, TextView dialogTitle,
            EditText dialogEdit, TextView dialogTips, TextView dialogOk) {
        super(bindingComponent, root, dialogTitle, dialogEdit, dialogTips, dialogOk);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the mask under the same lock that invalidateAll and executeBindings use, so a
            // concurrent change is seen consistently.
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
        // The switch has no cases, so every callback returns false; no local fields are
        // registered.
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

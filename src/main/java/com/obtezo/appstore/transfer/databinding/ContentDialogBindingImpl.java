/*
 * Accepts a FileInfo as its one variable but binds nothing from it, so a rebind pass only clears
 * the dirty mask. The mask is set by invalidateAll and read by hasPendingBindings under the
 * object's lock.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

import model.FileInfo;

public class ContentDialogBindingImpl extends ContentDialogBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Seven slots follow layout order; tv_ok has slot 7 without a matching field on the base
        // class.
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.tv_file_name, 2);
        sViewsWithIds.put(R.id.tv_file_type, 3);
        sViewsWithIds.put(R.id.tv_file_size, 4);
        sViewsWithIds.put(R.id.tv_file_time, 5);
        sViewsWithIds.put(R.id.tv_file_path, 6);
        sViewsWithIds.put(R.id.tv_ok, 7);
    }

    public ContentDialogBindingImpl(Object bindingComponent, View root, TextView tvDialogTitle,
            TextView tvFileName, TextView tvFilePath, TextView tvFileSize, TextView tvFileTime,
            TextView tvFileType) {
        super(bindingComponent, root, tvDialogTitle, tvFileName, tvFilePath, tvFileSize, tvFileTime, tvFileType);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero mask marks work as pending. This sets 0x2, which hasPendingBindings
                // treats like any other bit.
                mDirtyFlags = 0x2L;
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
        // Only variable id 2 is recognised. For example, setVariable(2, info) returns true, while
        // setVariable(5, x) falls to the else branch and returns false. A value that is not a
        // FileInfo throws ClassCastException, but null passes the cast.
        if (2 == variableId) {
            // the value is only type-checked; nothing in the layout is bound from it
            FileInfo fileInfo = (FileInfo) variable;
        }
        else {
            variableSet = false;
        }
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

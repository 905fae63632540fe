/*
 * Carries a dirty mask for a file details layout with no variables, so invalidation schedules a
 * pass whose only work is clearing the mask.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

public class FileDetailsViewBindingImpl extends FileDetailsViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order follows the layout: icon 1, name 2, time 3, size 4, operation 5. This differs
        // from the constructor's argument order.
        sViewsWithIds.put(R.id.file_icon, 1);
        sViewsWithIds.put(R.id.file_name, 2);
        sViewsWithIds.put(R.id.file_time, 3);
        sViewsWithIds.put(R.id.file_size, 4);
        sViewsWithIds.put(R.id.file_operation, 5);
    }

    public FileDetailsViewBindingImpl(Object bindingComponent, View root, ImageView fileIcon,
            TextView fileName, TextView fileOperation, TextView fileSize, TextView fileTime) {
        super(bindingComponent, root, fileIcon, fileName, fileOperation, fileSize, fileTime);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit is set before requesting a rebind, so the pass is reported as pending
                // until it runs.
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
            // Clears the mask; with nothing bound, no view work follows.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}

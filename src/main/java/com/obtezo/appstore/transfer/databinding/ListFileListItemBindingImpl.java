/*
 * Tracks one dirty flag for the list row. invalidateAll sets it to 0x1L and requests a rebind,
 * hasPendingBindings reports any nonzero value, and executeBindings clears it. onFieldChange
 * returns false for every field, so only invalidateAll marks the row dirty.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class ListFileListItemBindingImpl extends ListFileListItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7, while the parent class keeps only five view fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_icon, 1);
        sViewsWithIds.put(R.id.iv_file_icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.tv_file_name, 4);
        sViewsWithIds.put(R.id.tv_file_time, 5);
        sViewsWithIds.put(R.id.cb_select, 6);
        sViewsWithIds.put(R.id.iv_video_tips, 7);
    }

    public ListFileListItemBindingImpl(Object bindingComponent, View root, ImageView coverIcon, ImageView fileIcon,
            ImageView videoTips, TextView fileName, TextView fileTime) {
        super(bindingComponent, root, coverIcon, fileIcon, videoTips, fileName, fileTime);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Written under the lock so readers on other threads see it before the rebind
                // runs.
                mDirtyFlags = 0x1L;
        }
        // Comes after the flag is set, so the scheduled pass finds work pending.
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
        // No observed fields, so any change reports false and triggers no rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this pass does; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

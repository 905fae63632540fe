/*
 * Binds the show-selected-file layout, whose exitSelect image and tvTotalFiles and tvSelectedFiles
 * text views are passed in ready-made and receive no data here. Its one dirty bit records only
 * that a full rebind was asked for. executeBindings clears that bit and writes no view, so the bit
 * serves just to answer hasPendingBindings until the next pass.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

public class ShowSelectedFileViewBindingImpl extends ShowSelectedFileViewBinding  {

    /**
     * Pairs the view ids exit_select, tv_total_files and tv_selected_files with the indices 1 to
     * 3; the static block fills it once, when the class loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.exit_select, 1);
        sViewsWithIds.put(R.id.tv_total_files, 2);
        sViewsWithIds.put(R.id.tv_selected_files, 3);
    }

    public ShowSelectedFileViewBindingImpl(Object bindingComponent, View root, ImageView exitSelect,
            TextView tvTotalFiles, TextView tvSelectedFiles) {
        super(bindingComponent, root, exitSelect, tvTotalFiles, tvSelectedFiles);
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

/*
 * Tracks pending-binding state for a layout whose one bound view is the video-time text view.
 * invalidateAll sets a dirty flag and requests a rebind, hasPendingBindings reports that flag, and
 * executeBindings clears it without writing anything to the view.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class VodeoTimeTipsBindingImpl extends VodeoTimeTipsBinding {

    /**
     * Filled once by the static block with a single pair, the video_time view id mapped to index
     * 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_time, 1);
    }
    /**
     * Nonzero means bindings are pending. 0x1L is the only value ever set, and every read and
     * write happens under this instance's lock.
     */
    public long mDirtyFlags;

    public VodeoTimeTipsBindingImpl(@Nullable Object bindingComponent, @NonNull View root, TextView videoTime) {
        super(bindingComponent, root, videoTime);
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // batch finished
    }
}

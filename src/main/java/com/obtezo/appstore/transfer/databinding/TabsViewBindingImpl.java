/*
 * Implements the tabs binding, which binds no data: its single dirty bit 0x1 is set by
 * invalidateAll and cleared by executeBindings without any view being written. hasPendingBindings
 * reports true only while that bit is set.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

public class TabsViewBindingImpl extends TabsViewBinding  {

    /**
     * Keys are the view ids tab_image, tab_video and tab_file; the values are the indices 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tab_image, 1);
        sViewsWithIds.put(R.id.tab_video, 2);
        sViewsWithIds.put(R.id.tab_file, 3);
    }

    public TabsViewBindingImpl(Object bindingComponent, View root, LinearLayout container, TextView tabImage,
            TextView tabVideo, TextView tabFile) {
        super(bindingComponent, root, container, tabImage, tabVideo, tabFile);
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
            // The check is made inside the lock, so it sees the bit that invalidateAll and
            // executeBindings write under the same lock.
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

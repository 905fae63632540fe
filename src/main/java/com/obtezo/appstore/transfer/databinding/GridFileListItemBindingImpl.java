/*
 * Tracks when the grid item needs rebinding and passes that work on to its nested
 * VodeoTimeTipsBinding. invalidateAll or onFieldChange, through onChangeVideoTips, set bits in one
 * dirty-flag word. hasPendingBindings reads it and executeBindings clears it, each under
 * synchronized(this). executeBindings then runs the nested binding's pending work.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obtezo.appstore.lite.R;

public class GridFileListItemBindingImpl extends GridFileListItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots, indices 0 to 7: the view at index 1 holds the vodeo_time_tips include in
        // slot 2, and the five ids below take slots 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"vodeo_time_tips"},
            new int[] {2},
            new int[] {R.layout.vodeo_time_tips});
        // Keyed by view id, so each id maps to a single slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_file_icon, 3);
        sViewsWithIds.put(R.id.cb_select, 4);
        sViewsWithIds.put(R.id.tv_file_name, 5);
        sViewsWithIds.put(R.id.tv_file_time, 6);
        sViewsWithIds.put(R.id.tv_file_size, 7);
    }

    public GridFileListItemBindingImpl(Object bindingComponent, View root, CheckBox checkBox, CardView cardView,
            ImageView fileIcon, TextView fileName, TextView fileTime, TextView fileSize,
            VodeoTimeTipsBinding videoTips) {
        super(bindingComponent, root, checkBox, cardView, fileIcon, fileName, fileTime, fileSize, videoTips);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so any earlier 0x1L bit is replaced by
                // the full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        // The nested binding keeps its own flags, so it is invalidated on its own. requestRebind
        // comes last, so the scheduled pass finds both sets of flags already set.
        videoTips.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; pending work in the nested binding makes this binding report
        // pending even when its own flags are 0.
        if (videoTips.hasPendingBindings()) {
            return true;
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
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding observes with the same owner as its parent.
        videoTips.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the videoTips binding, is handled; any other id returns false and
        // sets no flag.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoTips((com.obtezo.appstore.transfer.databinding.VodeoTimeTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoTips(com.obtezo.appstore.transfer.databinding.VodeoTimeTipsBinding VideoTips, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that this change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the nested pass. A change that arrives
            // during that pass then sets a new bit and is handled on the next pass.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work whichever bit was set, even after a full
        // invalidate.
        executeBindingsOn(videoTips);
    }
    // dirty flag: 0x1L videoTips changed, 0x2L everything invalidated
    public long mDirtyFlags;
}

/*
 * Coordinates the four included sort-item bindings of the sort dialog, so that they rebind, report
 * pending work and follow the lifecycle together with the dialog. Its own dirty word uses bits
 * 0x1, 0x2, 0x4 and 0x8 for changes reported by item1 to item4, and 0x10 for a full invalidate.
 * Each fan-out method visits the items in the same order: item3, item1, item2, item4.
 * executeBindings sets no views of its own; after clearing the flags it hands each include to
 * executeBindingsOn.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obtezo.appstore.lite.R;

public class SortDialogLayoutBindingImpl extends SortDialogLayoutBinding  {

    /**
     * Describes where the four sort_item_layout includes sit: five view slots in all, with the
     * root at index 0 holding the includes at indices 1 to 4, each paired with the
     * sort_item_layout resource.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"sort_item_layout", "sort_item_layout", "sort_item_layout", "sort_item_layout"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.sort_item_layout, R.layout.sort_item_layout, R.layout.sort_item_layout, R.layout.sort_item_layout});
    }

    public SortDialogLayoutBindingImpl(Object bindingComponent, View root, SortItemLayoutBinding item1,
            SortItemLayoutBinding item2, SortItemLayoutBinding item3, SortItemLayoutBinding item4) {
        super(bindingComponent, root, item1, item2, item3, item4);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since 0x10 stands for every part; each item is
                // then invalidated in turn so that its own views are redrawn too.
                mDirtyFlags = 0x10L;
        }
        item3.invalidateAll();
        item1.invalidateAll();
        item2.invalidateAll();
        item4.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included item counts as pending for the dialog, and the checks stop
        // at the first item that reports true.
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that the included bindings follow the same lifecycle as the
        // dialog.
        super.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item1.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
        item4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 match item1 to item4 in order; an id outside that range reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem1((com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding) object, fieldId);
            case 1 :
                return onChangeItem2((com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding) object, fieldId);
            case 2 :
                return onChangeItem3((com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding) object, fieldId);
            case 3 :
                return onChangeItem4((com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeItem1(com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding Item1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding Item2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding Item3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding Item4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Every bit, including the per-item ones, is cleared in one step before the includes
            // are run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(item3);
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item4);
    }
}

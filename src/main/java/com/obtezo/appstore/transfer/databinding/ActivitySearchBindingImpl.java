/*
 * Tracks whether the search screen needs rebinding with a dirty bit mask guarded by the object's
 * lock. Invalidation, pending checks, lifecycle and execution are all forwarded to the included
 * empty view binding. A change reported by that binding sets a bit; the next pass clears the mask
 * and then runs the included binding's own pass, so the pair stays in step.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.view.CustomSearchView;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots cover the whole tree: root 0, included empty view 1, container 2, back icon 3,
        // search view 4 and result list 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares that slot 0, the root, includes the empty_view layout at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"empty_view"},
            new int[] {1},
            new int[] {R.layout.empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.search_result, 5);
    }

    public ActivitySearchBindingImpl(Object bindingComponent, View root, ImageView ivBack,
            RelativeLayout container, CustomSearchView search, EmptyViewBinding emptyView,
            RecyclerView searchResult) {
        super(bindingComponent, root, ivBack, container, search, emptyView, searchResult);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its own flags are set and it redraws in the
        // same pass.
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included layout counts as pending here even when this mask
        // is clear.
        if (emptyView.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((EmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyView(EmptyViewBinding EmptyView, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing before running means a change that arrives during the pass sets a bit again
            // rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
    }

    // bit 0: the included empty view changed; bit 1: a full rebind was requested
    public long mDirtyFlags;
}

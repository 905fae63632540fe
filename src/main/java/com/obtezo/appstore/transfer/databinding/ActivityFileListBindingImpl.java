/*
 * Runs the bind cycle for the file list screen. Dirty bits 0x1 to 0x40 stand for the seven
 * included bindings, 0x80 for editMode and 0x100 for a full invalidation. setEditMode and the
 * onChange handlers set these bits, and executeBindings consumes them. A pass snapshots and clears
 * the bits and recomputes visibility from editMode only when 0x80 or 0x100 was set; then it lets
 * every child run its pending bindings. hasPendingBindings, invalidateAll and setLifecycleOwner
 * each fan out over all seven children.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.view.LoadingView;
import com.obtezo.appstore.transfer.view.fab.FloatingActionButton;
import com.obtezo.appstore.transfer.view.fab.FloatingActionMenu;

public class ActivityFileListBindingImpl extends ActivityFileListBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-one slots: 0 is the root, 1 to 3 are views that hold includes, 4 to 10 are the
        // seven includes and 11 to 20 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Includes are grouped by the slot of the view that contains them. Tips, no-permission and
        // operation sit in slot 0, the action bar and selection view in slot 1, the sort button in
        // slot 2 and the empty view in slot 3. Within each call the three arrays are parallel.
        sIncludes.setIncludes(0, 
            new String[] {"tips_view", "no_permission_view", "operation_view"},
            new int[] {6, 7, 10},
            new int[] {R.layout.tips_view, R.layout.no_permission_view, R.layout.operation_view});
        sIncludes.setIncludes(1, 
            new String[] {"actionbar_view", "show_selected_file_view"},
            new int[] {4, 5},
            new int[] {R.layout.actionbar_view, R.layout.show_selected_file_view});
        sIncludes.setIncludes(2, 
            new String[] {"sort_button"},
            new int[] {8},
            new int[] {R.layout.sort_button});
        sIncludes.setIncludes(3, 
            new String[] {"empty_view"},
            new int[] {9},
            new int[] {R.layout.empty_view});
        // Views with ids take the slots after the last include, 11 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.tab_layout, 12);
        sViewsWithIds.put(R.id.bt_list_switch, 13);
        sViewsWithIds.put(R.id.loading_view, 14);
        sViewsWithIds.put(R.id.recycle_view, 15);
        sViewsWithIds.put(R.id.sort_loading_view, 16);
        sViewsWithIds.put(R.id.float_view, 17);
        sViewsWithIds.put(R.id.action_import_image, 18);
        sViewsWithIds.put(R.id.action_import_video, 19);
        sViewsWithIds.put(R.id.action_import_file, 20);
    }

    /**
     * Passes every view straight through to the abstract constructor in the same positional order,
     * so both parameter lists must change together.
     */
    public ActivityFileListBindingImpl(Object bindingComponent, View root, FloatingActionButton actionImportFile,
            FloatingActionButton actionImportImage, FloatingActionButton actionImportVideo,
            ActionbarViewBinding actionbar, ImageView btListSwitch, SortButtonBinding sortButton,
            RelativeLayout contentLayout, EmptyViewBinding emptyView, FloatingActionMenu floatView,
            LoadingView loadingView, RelativeLayout linearContainer, NoPermissionViewBinding noPermissionView,
            OperationViewBinding operationView, RecyclerView recycleView,
            ShowSelectedFileViewBinding showSelectedFileView, LoadingView sortLoadingView,
            CustomTabLayout tabLayout, RelativeLayout listContainer, TipsViewBinding tipsView,
            LinearLayout tabContainer) {
        super(bindingComponent, root, actionImportFile, actionImportImage, actionImportVideo, actionbar,
                btListSwitch, sortButton, contentLayout, emptyView, floatView, loadingView, linearContainer,
                noPermissionView, operationView, recycleView, showSelectedFileView, sortLoadingView, tabLayout,
                listContainer, tipsView, tabContainer);
    }

    // 3 is the id of the editMode variable
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is left unset and reported as false.
        if (3 == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEditMode(@Nullable java.lang.Boolean EditMode) {
        // The field is set first, then bit 0x80 marks it dirty. Property 3 is announced and a
        // rebind is requested, so the views change on the next pass, not here.
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // Own bits come first, then each child in turn; the first pending one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        if (showSelectedFileView.hasPendingBindings()) {
            return true;
        }
        if (tipsView.hasPendingBindings()) {
            return true;
        }
        if (noPermissionView.hasPendingBindings()) {
            return true;
        }
        if (sortButton.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (operationView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment drops any earlier bits, but 0x100 alone still drives the visibility
                // step and every child is invalidated below, so no update is missed.
                mDirtyFlags = 0x100L;
        }
        actionbar.invalidateAll();
        showSelectedFileView.invalidateAll();
        tipsView.invalidateAll();
        noPermissionView.invalidateAll();
        sortButton.invalidateAll();
        emptyView.invalidateAll();
        operationView.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children share the parent's owner.
        super.setLifecycleOwner(lifecycleOwner);
        actionbar.setLifecycleOwner(lifecycleOwner);
        showSelectedFileView.setLifecycleOwner(lifecycleOwner);
        tipsView.setLifecycleOwner(lifecycleOwner);
        noPermissionView.setLifecycleOwner(lifecycleOwner);
        sortButton.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        operationView.setLifecycleOwner(lifecycleOwner);
    }
    // a field id of 0 means the whole included binding changed
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id k maps to bit 1 << k. This numbering differs from field order: 2 is
        // noPermissionView, 3 emptyView, 4 tipsView, 5 operationView and 6 sortButton.
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.obtezo.appstore.transfer.databinding.ActionbarViewBinding) object, fieldId);
            case 1 :
                return onChangeShowSelectedFileView((com.obtezo.appstore.transfer.databinding.ShowSelectedFileViewBinding) object, fieldId);
            case 2 :
                return onChangeNoPermissionView((com.obtezo.appstore.transfer.databinding.NoPermissionViewBinding) object, fieldId);
            case 3 :
                return onChangeEmptyView((com.obtezo.appstore.transfer.databinding.EmptyViewBinding) object, fieldId);
            case 4 :
                return onChangeTipsView((com.obtezo.appstore.transfer.databinding.TipsViewBinding) object, fieldId);
            case 5 :
                return onChangeOperationView((com.obtezo.appstore.transfer.databinding.OperationViewBinding) object, fieldId);
            case 6 :
                return onChangeSortButton((com.obtezo.appstore.transfer.databinding.SortButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.obtezo.appstore.transfer.databinding.ActionbarViewBinding Actionbar, int fieldId) {
        // Only fieldId 0, the whole include changing, sets a bit; any other field id returns
        // false. Example: the action bar changing as a whole arrives as id 0 and sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowSelectedFileView(com.obtezo.appstore.transfer.databinding.ShowSelectedFileViewBinding ShowSelectedFileView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoPermissionView(com.obtezo.appstore.transfer.databinding.NoPermissionViewBinding NoPermissionView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyView(com.obtezo.appstore.transfer.databinding.EmptyViewBinding EmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipsView(com.obtezo.appstore.transfer.databinding.TipsViewBinding TipsView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperationView(com.obtezo.appstore.transfer.databinding.OperationViewBinding OperationView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSortButton(com.obtezo.appstore.transfer.databinding.SortButtonBinding SortButton, int fieldId) {
        // Example: a whole-object change of the sort button sets 0x40. That marks the binding
        // pending but does not trigger the visibility step, because 0x40 lies outside the 0x180
        // mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Both visibility ints start at 0, which equals View.VISIBLE, but they reach the views
        // only when the 0x180 mask matched.
        long dirtyFlags = 0;
        int showActionbar = 0;
        int showOperationView = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean editMode = mEditMode;
        // 0x180 is 0x80 | 0x100, so visibility is recomputed only after setEditMode or
        // invalidateAll.
        if ((dirtyFlags & 0x180L) != 0) {

                // a null editMode counts as false
                boolean editMode_booleanValue = ViewDataBinding.safeUnbox(editMode);
                // Example: editMode TRUE gives true here, so the action bar becomes GONE and the
                // operation and selection views become VISIBLE; FALSE or null gives the reverse.
                boolean editMode_booleanValueNot = !editMode_booleanValue;
                if((dirtyFlags & 0x180L) != 0) {
                    if(editMode_booleanValueNot) {
                            dirtyFlags |= 0xA00L;
                    }
                    else {
                            dirtyFlags |= 0x1400L;
                    }
                }

                // the action bar is shown outside edit mode, the operation and selection views inside it
                showActionbar = ((editMode_booleanValueNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                showOperationView = ((editMode_booleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same mask as above, so the views keep their last visibility when only a child's bit was
        // set.
        if ((dirtyFlags & 0x180L) != 0) {

            this.actionbar.getRoot().setVisibility(showActionbar);
            this.operationView.getRoot().setVisibility(showOperationView);
            // The selection view always shares the operation view's visibility.
            this.showSelectedFileView.getRoot().setVisibility(showOperationView);
        }
        // Children run their own pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(actionbar);
        executeBindingsOn(showSelectedFileView);
        executeBindingsOn(tipsView);
        executeBindingsOn(noPermissionView);
        executeBindingsOn(sortButton);
        executeBindingsOn(emptyView);
        executeBindingsOn(operationView);
    }
    // dirty flag
    public long mDirtyFlags;
}

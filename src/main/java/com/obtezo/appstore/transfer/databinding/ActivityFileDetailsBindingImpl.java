/*
 * Runs the bind cycle for the file-details screen, which has no variables of its own and mainly
 * coordinates its five included bindings. Each include has a dirty bit, 0x1 to 0x10, set when that
 * include reports a whole-object change, and 0x20 marks a full invalidation. hasPendingBindings
 * reports any set bit or any pending child. Every executeBindings pass clears the bits and then
 * makes each child run its own pending bindings, and invalidateAll and setLifecycleOwner fan out
 * to all five children.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obtezo.appstore.lite.R;

public class ActivityFileDetailsBindingImpl extends ActivityFileDetailsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 for the root, 1 to 5 for the includes and 6 to 9 for the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // All five includes sit directly in the view at slot 0. The three arrays are parallel, so
        // entry k of each describes one include, and they must stay aligned.
        sIncludes.setIncludes(0, 
            new String[] {"image_details_view", "image_details_error_view", "video_details_error_view", "file_details_view", "operation_view"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.image_details_view, R.layout.image_details_error_view,
                R.layout.video_details_error_view, R.layout.file_details_view,
                R.layout.operation_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.iv_file_path, 9);
    }

    public ActivityFileDetailsBindingImpl(Object bindingComponent, View root,
            ImageDetailsErrorViewBinding imageDetailsErrorView, ImageDetailsViewBinding imageDetailsView,
            ImageView ivBack, ImageView ivFilePath, RelativeLayout container, OperationViewBinding operationView,
            FileDetailsViewBinding fileDetailsView, TextView tvTitle,
            VideoDetailsErrorViewBinding videoDetailsErrorView) {
        super(bindingComponent, root, imageDetailsErrorView, imageDetailsView, ivBack, ivFilePath, container,
                operationView, fileDetailsView, tvTitle, videoDetailsErrorView);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any per-include bits, which changes nothing because
                // executeBindings does not look at which bits are set.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so each one re-runs its own bindings on the next pass.
        imageDetailsView.invalidateAll();
        imageDetailsErrorView.invalidateAll();
        videoDetailsErrorView.invalidateAll();
        fileDetailsView.invalidateAll();
        operationView.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // Own bits are checked under the lock; then the children are asked in turn, and the first
        // pending one ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageDetailsView.hasPendingBindings()) {
            return true;
        }
        if (imageDetailsErrorView.hasPendingBindings()) {
            return true;
        }
        if (videoDetailsErrorView.hasPendingBindings()) {
            return true;
        }
        if (fileDetailsView.hasPendingBindings()) {
            return true;
        }
        if (operationView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        imageDetailsView.setLifecycleOwner(lifecycleOwner);
        imageDetailsErrorView.setLifecycleOwner(lifecycleOwner);
        videoDetailsErrorView.setLifecycleOwner(lifecycleOwner);
        fileDetailsView.setLifecycleOwner(lifecycleOwner);
        operationView.setLifecycleOwner(lifecycleOwner);
    }
    // a field id of 0 means the whole included binding changed
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id k maps to bit 1 << k: 0 image details, 1 image error, 2 video error, 3
        // file details, 4 operation. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeImageDetailsView((com.obtezo.appstore.transfer.databinding.ImageDetailsViewBinding) object, fieldId);
            case 1 :
                return onChangeImageDetailsErrorView((com.obtezo.appstore.transfer.databinding.ImageDetailsErrorViewBinding) object, fieldId);
            case 2 :
                return onChangeVideoDetailsErrorView((com.obtezo.appstore.transfer.databinding.VideoDetailsErrorViewBinding) object, fieldId);
            case 3 :
                return onChangeFileDetailsView((com.obtezo.appstore.transfer.databinding.FileDetailsViewBinding) object, fieldId);
            case 4 :
                return onChangeOperationView((com.obtezo.appstore.transfer.databinding.OperationViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageDetailsView(com.obtezo.appstore.transfer.databinding.ImageDetailsViewBinding ImageDetailsView, int fieldId) {
        // Only fieldId 0, a change of the whole include, marks this binding dirty; a
        // property-level change returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageDetailsErrorView(com.obtezo.appstore.transfer.databinding.ImageDetailsErrorViewBinding ImageDetailsErrorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoDetailsErrorView(com.obtezo.appstore.transfer.databinding.VideoDetailsErrorViewBinding VideoDetailsErrorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileDetailsView(com.obtezo.appstore.transfer.databinding.FileDetailsViewBinding FileDetailsView, int fieldId) {
        // Example: a whole-object change of fileDetailsView arrives as localFieldId 3 and sets
        // 0x8, so hasPendingBindings returns true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperationView(com.obtezo.appstore.transfer.databinding.OperationViewBinding OperationView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read, since no view here depends on them.
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the same order as invalidateAll.
        executeBindingsOn(imageDetailsView);
        executeBindingsOn(imageDetailsErrorView);
        executeBindingsOn(videoDetailsErrorView);
        executeBindingsOn(fileDetailsView);
        executeBindingsOn(operationView);
    }
    // dirty flag
    public long mDirtyFlags;
}

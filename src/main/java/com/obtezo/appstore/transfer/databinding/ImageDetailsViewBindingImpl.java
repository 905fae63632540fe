/*
 * Manages the single dirty flag for the image details view. invalidateAll sets the flag to 0x1L
 * and requests a rebind. hasPendingBindings is true while the flag is nonzero, and executeBindings
 * resets it without touching any view.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class ImageDetailsViewBindingImpl extends ImageDetailsViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // image_viewer takes slot 1 and video_play_flag slot 2, matching the two fields of the
        // parent class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_viewer, 1);
        sViewsWithIds.put(R.id.video_play_flag, 2);
    }

    public ImageDetailsViewBindingImpl(Object bindingComponent, View root, ImageView imageViewer,
            ImageView videoPlayFlag) {
        super(bindingComponent, root, imageViewer, videoPlayFlag);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set under the lock, so a hasPendingBindings call on another thread sees the new
                // value.
                mDirtyFlags = 0x1L;
        }
        // Called after the flag is set, so the scheduled pass finds work pending.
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
        // No local fields are observed, so every change reports false and triggers no rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flag is reset under the same lock that guards the reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

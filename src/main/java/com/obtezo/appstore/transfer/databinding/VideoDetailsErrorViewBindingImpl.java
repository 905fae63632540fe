/*
 * Implements the error-view binding with no data to set: the lone dirty bit 0x1 is raised by
 * invalidateAll and cleared by executeBindings, which writes nothing. The id table lists three
 * views of the layout, image_viewer, video_play_flag and error_tips, at indices 1 to 3, while only
 * one image view is passed to the constructor.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.obtezo.appstore.lite.R;

public class VideoDetailsErrorViewBindingImpl extends VideoDetailsErrorViewBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.image_viewer, 1);
        sViewsWithIds.put(R.id.video_play_flag, 2);
        sViewsWithIds.put(R.id.error_tips, 3);
    }

    public VideoDetailsErrorViewBindingImpl(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, imageView);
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

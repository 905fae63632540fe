/*
 * Supplies the behaviour for the action bar binding, which has no variables or expressions, so its
 * bind cycle only clears a dirty flag.
 */
package com.obtezo.appstore.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obtezo.appstore.lite.R;

public class ActionbarViewBindingImpl extends ActionbarViewBinding  {

    /**
     * Maps each view id to a slot number from 1 to 4, one slot per view held by the binding.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.bar_search, 2);
        sViewsWithIds.put(R.id.bar_multi, 3);
        sViewsWithIds.put(R.id.bar_about, 4);
    }

    public ActionbarViewBindingImpl(Object bindingComponent, View root, LinearLayout barTitle,
            ImageView barAbout, ImageView barMulti, ImageView barSearch) {
        super(bindingComponent, root, barTitle, barAbout, barMulti, barSearch);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only flag; setting it makes hasPendingBindings return true
                // until executeBindings clears it.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to views here, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}

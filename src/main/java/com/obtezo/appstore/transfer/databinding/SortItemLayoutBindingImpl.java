/*
 * Applies the background and text of one sort entry through three dirty bits: 0x2 for the
 * background, 0x4 for the text and 0x8 for a full invalidate. Setters store the value, set their
 * bit, notify under the matching variable id and ask for a rebind. executeBindings then snapshots
 * and clears the bits under the lock, and writes only the views whose masks match.
 */
package com.obtezo.appstore.transfer.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.filetransfer.SortType;

public class SortItemLayoutBindingImpl extends SortItemLayoutBinding  {

    public long mDirtyFlags;

    public SortItemLayoutBindingImpl(Object bindingComponent, View root, ImageView imageView,
            LinearLayout container, TextView textView) {
        super(bindingComponent, root, imageView, container, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 5, 1 and 6 are the sort type, the background and the text; any other id is reported
        // as not set.
        if (5 == variableId) {
            // the sort type is only cast, not stored
            SortType type = (SortType) variable;
        }
        else if (1 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (6 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBackground(android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setText(java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 6 matches the text branch of setVariable, just as the background setter uses 1.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable background = mBackground;
        java.lang.String text = mText;

        // 0xa is 0x2 | 0x8, so only a background change or a full invalidate touches the image
        // view. After setText alone the bits are 0x4, and 0x4 & 0xa = 0, so the background is left
        // alone.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.imageView, background);
        }
        // 0xc is 0x4 | 0x8, so a text change or a full invalidate rewrites the text view.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
}

/*
 * Wraps one row's view for the expandable adapters. getView looks a view up by id once and keeps
 * it in views; the set helpers build on it and return the holder, so calls can be chained.
 * toggleExpansion sends a group row's tap back to the adapter that created the holder, at the
 * row's current position.
 */
package com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import app.list.ItemListBase;

/**
 * Row holder of the expandable list adapters: finds and caches the row's views by id and sets
 * their text, image, check state and visibility.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    public final Set<Integer> childLongClickViewIds = new LinkedHashSet<>();
    public final HashSet<Integer> nestViewIds = new HashSet<>();
    /**
     * Set by BaseQuickAdapter.onCreateViewHolder; toggleExpansion needs it, so a holder made any
     * other way has none.
     */
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id gives null, which is stored, so that id is looked up again on every
            // call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // A view that is not Checkable is left unchanged, with no error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space in the row; setGone is the one that takes it out of the
        // layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Opens a closed group and closes an open one. */
    public void toggleExpansion(ItemListBase group) {
        // NO_POSITION means the row has no place in the list at the moment, as while it is being
        // removed, so the tap does nothing.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (group.selected) {
            adapter.collapse(position);
        } else {
            adapter.expand(position);
        }
    }
}

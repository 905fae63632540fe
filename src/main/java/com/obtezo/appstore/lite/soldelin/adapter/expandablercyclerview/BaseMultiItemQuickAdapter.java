/*
 * Maps each row to a layout by its item type: getItemViewType reads the type from the ListItem at
 * that position, and BaseQuickAdapter.onCreateViewHolder passes that type to getLayoutId to pick
 * what to inflate.
 */
package com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview;

import android.util.SparseIntArray;

import java.util.List;

import app.list.ListItem;

/**
 * Expandable list adapter whose rows have several layouts: each item's type picks the layout
 * registered for it with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends ListItem, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // SparseIntArray.get yields 0 for a type never passed to addItemType, so every type the
        // data can hold must be registered before rows are created.
        return layouts.get(viewType);
    }
}

/*
 * SimpleClickListener variant that reacts only to item clicks. onItemClick calls the abstract
 * onItemClicked without passing on the adapter, view or position, and the other three callbacks
 * are final no-ops.
 */
package com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.listener;

import android.view.View;

import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter;

/**
 * Description: item的点击监听
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClicked();
    }

    @Override
    public final void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public final void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Subclasses get no information about which item was clicked.
     */
    public abstract void onItemClicked();

}

/*
 * Abstract RecyclerView adapter whose final overrides report zero items, bind nothing and give
 * every position the one view type Integer.MAX_VALUE. Subclasses supply only
 * createPlaceholderViewHolder, which onCreateViewHolder returns for any viewType.
 */
package com.obtezo.appstore.lite.corelib;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<M, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    @Override
    public final int getItemViewType(int position) {
        return Integer.MAX_VALUE;
    }

    public abstract T createPlaceholderViewHolder();

    @Override
    public final T onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlaceholderViewHolder();
    }

    @Override
    public final void onBindViewHolder(T holder, int position) {

    }

    @Override
    public final int getItemCount() {
        return 0;
    }

}

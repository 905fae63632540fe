/*
 * Keeps one flat list of rows for a RecyclerView, with groups and their children side by side.
 * onCreateViewHolder inflates the layout chosen by getLayoutId, links the holder back to this
 * adapter and wires the row tap, and onBindViewHolder hands each row's item to the subclass's
 * convert. expand and collapse change data in place and then redraw everything, so positions shift
 * whenever a group opens or closes.
 */
package com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.list.ItemListBase;

/**
 * List adapter for rows that are groups (ItemListBase) and their children: an open group has its
 * children right after it in data, a closed one has none there. Each row is bound by convert; a
 * tap on a row goes to itemClickListener unless convert gives the row its own click.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClick {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, int position);
    }

    public List<T> data;
    public Context context;
    public OnItemClick itemClickListener;

    public BaseQuickAdapter(List<T> data) {
        // The given list is kept as it is, not copied, so expand and collapse change the caller's
        // list too; null gets a fresh empty list.
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(K holder, T item);

    protected abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getItemPosition(T item) {
        return data.indexOf(item);
    }

    /** Position of the open group that holds item, or -1. */
    public int getParentPosition(Object item) {
        // Walks up from the item and lets the first group it meets decide. With data [G, a, b], b
        // starts the walk at index 1; a is not a group, and G at 0 holds b, so the result is 0. An
        // item not in data starts at -2 and gets -1.
        for (int i = data.indexOf(item) - 1; i >= 0; i--) {
            T candidate = data.get(i);
            if (candidate instanceof ItemListBase) {
                List<?> children = ((ItemListBase) candidate).items;
                return children != null && children.contains(item) ? i : -1;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // context comes from the parent of the first row created and stays null until then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            // Read at tap time, not at creation, because expand and collapse move rows after the
            // holder was made.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    /** Puts the group's children right after it. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        T item = data.get(position);
        // Rows that are not groups, and groups already open, are left alone, so expanding twice
        // never inserts the children twice.
        if (!(item instanceof ItemListBase) || ((ItemListBase) item).selected) {
            return;
        }
        ItemListBase group = (ItemListBase) item;
        group.selected = true;
        if (group.items != null && !group.items.isEmpty()) {
            data.addAll(position + 1, (List<T>) group.items);
        }
        notifyDataSetChanged();
    }

    /** Takes the group's children out of the list. */
    public void collapse(int position) {
        T item = data.get(position);
        if (!(item instanceof ItemListBase) || !((ItemListBase) item).selected) {
            return;
        }
        ItemListBase group = (ItemListBase) item;
        group.selected = false;
        if (group.items != null) {
            // The children are taken to be the next items.size() rows, cut at the end of data.
            // With 5 rows, the group at 3 and 4 children, the range is 4 to 5, so only row 4 goes.
            data.subList(position + 1, Math.min(data.size(), position + 1 + group.items.size())).clear();
        }
        notifyDataSetChanged();
    }
}

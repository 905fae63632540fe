package appstore.trash;

import android.view.View;

import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder;

import app.list.ItemListBase;

/**
 * A row click; kind picks the job and says what host, target and extra hold. Kind 3: a group row
 * of an expandable list (host the adapter, target the row's holder, extra the group) opens or
 * closes the group, then tells the adapter's item click listener.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final Object host;
    public final Object target;
    public final Object extra;
    public final int kind;

    public AdapterClickListener(Object host, Object target, Object extra, int kind) {
        this.host = host;
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) host;
            BaseViewHolder holder = (BaseViewHolder) target;
            holder.toggleExpansion((ItemListBase) extra);
            int position = holder.getAdapterPosition();
            if (adapter.itemClickListener != null && position != -1) {
                adapter.itemClickListener.onItemClick(adapter, position);
            }
        }
    }
}

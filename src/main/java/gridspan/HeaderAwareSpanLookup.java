/*
 * Span size rule for a grid list that gives four specific adapter view types a full row and leaves
 * every other position to a wrapped lookup.
 */
package gridspan;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter;

public final class HeaderAwareSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final BaseQuickAdapter adapter;
    public final GridLayoutManager manager;

    public final GridLayoutManager.SpanSizeLookup fallbackLookup;
    public HeaderAwareSpanLookup(BaseQuickAdapter adapter, GridLayoutManager gridlayoutManager , GridLayoutManager.SpanSizeLookup fallbackLookup) {
        this.adapter = adapter;
        this.manager = gridlayoutManager;
        this.fallbackLookup = fallbackLookup;
    }

    @Override

    public final int getSpanSize(int position) {
        // The view type is read from the adapter for each position, and a full-row item takes the
        // grid's current span count, so with 3 columns it spans 3.
        int value = adapter.getItemViewType(position);
        // 这些特殊视图类型占满整行
        switch (value) {
            case 0x555:
            case 0x111:
            case 0x333:
            case 0x222:
                return manager.getSpanCount();
        }
        return fallbackLookup.getSpanSize(position);
    }
}

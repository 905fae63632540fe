/*
 * Scroll listener whose two callbacks only forward to the RecyclerView.OnScrollListener defaults,
 * so attaching it adds no behavior of its own.
 */
package app.category.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public final class PassThroughScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }
}

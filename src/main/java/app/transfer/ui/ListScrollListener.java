package app.transfer.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtezo.appstore.transfer.ui.SearchActivity;

/**
 * Pauses Glide loads while the search list scrolls and resumes them when it stops, to keep
 * scrolling smooth.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public ListScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i10) {
        super.onScrollStateChanged(recyclerView, i10);
        SearchActivity searchActivity = this.activity;
        // Before the activity has started, the scroll state is ignored and Glide is left as it is.
        if (!searchActivity.started) {
            return;
        }
        // 0 is SCROLL_STATE_IDLE. Both dragging and settling pause requests.
        if (i10 == 0) {
            Glide.with(searchActivity).resumeRequests();
        } else {
            Glide.with(searchActivity).pauseRequests();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i10, int i11) {
        super.onScrolled(recyclerView, i10, i11);
    }
}

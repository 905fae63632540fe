/*
 * Pauses Glide image loading for the search screen while its list scrolls and resumes it when
 * scrolling stops, but only once the activity's started flag is set.
 */
package app.transfer.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtezo.appstore.transfer.ui.SearchActivity;

public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public ListScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        SearchActivity searchActivity = this.activity;
        // Before the flag is set, scroll state changes leave Glide's request state untouched.
        if (!searchActivity.started) {
            return;
        }
        // Both dragging and settling pause requests.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(searchActivity).resumeRequests();
        } else {
            Glide.with(searchActivity).pauseRequests();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only delegates; the scroll offsets are not used.
        super.onScrolled(recyclerView, dx, dy);
    }
}

/*
 * Row holder for the left sort list; it looks up its title TextView once, at construction.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;

public final class SortLeftViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public SortLeftViewHolder(View view) {
        super(view);
        // If the row layout lacks sort_left_title, findViewById returns null and titleView stays
        // null.
        this.titleView = (TextView) view.findViewById(R.id.sort_left_title);
    }

}

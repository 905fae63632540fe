/*
 * Builds a one-line search box in code: an EditText that takes the free width and a small clear
 * icon at its end. The text watcher and the icon's click handler are both given this view.
 * searchListener starts null and is set by the screen that hosts the view.
 */
package com.obtezo.appstore.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtezo.appstore.lite.R;

import app.callbacks.MultiClickHandler;
import app.transfer.ui.SearchTextWatcher;
import search.OnTextChangedListener;

/**
 * Search field of the file search screen: the text box and a clear mark that shows while there is
 * text (SearchTextWatcher kind 1, which hands every change to {@link #searchListener}; the clear
 * mark empties the box through MultiClickHandler kind 13).
 */
public class CustomSearchView extends LinearLayout {
    public final EditText searchEdit;
    public final ImageView clearIcon;
    public OnTextChangedListener searchListener;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(R.string.search_no_input);
        // Width 0 with weight 1 gives the EditText all the width left over by the fixed-size icon.
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(R.drawable.ic_close_black);
        clearIcon.setVisibility(View.GONE);
        clearIcon.setOnClickListener(new MultiClickHandler(this, 13));
        // 24 dp in pixels, cut down to an int; at density 2.75 that is 66.
        int size = (int) (getResources().getDisplayMetrics().density * 24);
        addView(clearIcon, new LayoutParams(size, size));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 1));
    }
}

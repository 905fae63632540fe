package com.obtezo.appstore.transfer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtezo.appstore.lite.R;

import search.OnTextChangedListener;

/**
 * Search field of the file search screen: the text box and a clear mark that shows while there is
 * text. Every change goes to {@link #searchListener}.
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
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(R.drawable.ic_close_black);
        clearIcon.setVisibility(View.GONE);
        clearIcon.setOnClickListener(v -> searchEdit.setText(""));
        int size = (int) (getResources().getDisplayMetrics().density * 24);
        addView(clearIcon, new LayoutParams(size, size));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (searchListener != null) {
                    searchListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

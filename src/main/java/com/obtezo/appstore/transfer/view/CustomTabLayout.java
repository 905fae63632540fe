package com.obtezo.appstore.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obtezo.appstore.transfer.databinding.TabsViewBinding;

import app.filetransfer.FileType;

/**
 * The photo, video and file tabs of the file list (layout tabs_view). The list screen marks the
 * selected tab through {@link #binding} and keeps the shown kind in {@link #currentTab}.
 */
public class CustomTabLayout extends FrameLayout {
    public final TabsViewBinding binding;
    public FileType currentTab;
    /** The list screen's handler, set by FileListActivity. */
    public Object host;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TabsViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
